/*
 * Tracks network traffic in static counters, fed by the static sendBytes, receivedBytes,
 * packetArrived, packetLost and tick hooks, and draws them as a column of text. The per-second
 * buffers fill up between flushes, and update turns them into rates about once a second and then
 * clears them. Because every counter is static, all instances share the same numbers, and the
 * hooks work even before any overlay exists.
 */
package calmevio.screens;

import calmevio.HelperMethods;
import calmevio.Main;
import calmevio.net.networkController.LocalNetmasterTuple;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

public class NetgraphOverlay extends Overlay {

    private Font f = new Font("Monospaced", Font.PLAIN, 20);
    private AffineTransform identity = AffineTransform.getTranslateInstance(0, 0);
    /**
     * Used only to measure line heights, so the measurement does not depend on the transform of
     * the Graphics2D being drawn to.
     */
    FontRenderContext context = new FontRenderContext(identity, true, true);

    private static float sent_total = 0;
    private static float received_total = 0;
    private static float sent_second = 0;
    private static float received_second = 0;
    private static float packetLoss = 0;
    private static long ticks = 0;

    /**
     * Holds the t of the last flush, so rates are computed over the span that actually elapsed
     * rather than over an exact second.
     */
    private static float lastFlushedBuffer = 0;
    private static float received_second_buffer = 0;
    private static float sent_second_buffer = 0;
    private static int sent_packets_second_buffer = 0;
    private static int lost_packets_second_buffer = 0;

    @Override
    public void update(float dt, float t) {
        float dif = t - NetgraphOverlay.lastFlushedBuffer;
        // Example: with the last flush at t=3.0 and now t=4.2, 1200 buffered bytes give 1200/1.2 =
        // 1000 per second.
        if (dif >= 1) {
            NetgraphOverlay.lastFlushedBuffer = t;
            NetgraphOverlay.sent_second = NetgraphOverlay.sent_second_buffer / dif;
            NetgraphOverlay.sent_second_buffer = 0;
            NetgraphOverlay.received_second = NetgraphOverlay.received_second_buffer / dif;
            NetgraphOverlay.received_second_buffer = 0;
            // Lost count over arrived count for the window; a zero denominator becomes 1, so a
            // window with only losses yields the raw loss count.
            NetgraphOverlay.packetLoss = (float)NetgraphOverlay.lost_packets_second_buffer /
                    (NetgraphOverlay.sent_packets_second_buffer == 0 ? 1 : NetgraphOverlay.sent_packets_second_buffer);
            NetgraphOverlay.lost_packets_second_buffer = 0;
            NetgraphOverlay.sent_packets_second_buffer = 0;
        }
    }

    public static void sendBytes(int count) {
        NetgraphOverlay.sent_second_buffer += count;
        NetgraphOverlay.sent_total += count;
    }

    public static void tick() {
        NetgraphOverlay.ticks += 1;
    }

    public static void receivedBytes(int count) {
        NetgraphOverlay.received_second_buffer += count;
        NetgraphOverlay.received_total += count;
    }

    public static void packetArrived() {
        NetgraphOverlay.sent_packets_second_buffer++;
    }

    public static void packetLost() {
        NetgraphOverlay.lost_packets_second_buffer++;
    }

    @Override
    public void draw(Graphics2D graphics) {
        graphics.setColor(Color.RED);
        graphics.setFont(f);
        graphics.setTransform(identity);
        // Lines stack upwards from the bottom edge, because each drawString call returns the
        // offset raised by the height of the line it drew.
        float offset = 10f;
        offset = drawString(offset, "Free IDs => " + LocalNetmasterTuple.getFreeIdCount(), graphics);
        offset = drawString(offset, "sent => " + HelperMethods.formatSize(sent_total), graphics);
        offset = drawString(offset, "received => " + HelperMethods.formatSize(received_total), graphics);
        offset = drawString(offset, "sent/s => " + HelperMethods.formatSize(sent_second), graphics);
        offset = drawString(offset, "received/s => " + HelperMethods.formatSize(received_second), graphics);
        offset = drawString(offset, "Packet loss => " + packetLoss  + "%", graphics);
        offset = drawString(offset, "Net Stats " + NetgraphOverlay.ticks, graphics);
    }

    private float drawString(float offset, String s, Graphics2D g) {
        g.drawString(s, 10f, Main.HEIGHT - offset);
        offset += f.getStringBounds(s, context).getHeight();
        return offset;
    }
}
