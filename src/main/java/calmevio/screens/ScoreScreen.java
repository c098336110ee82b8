/*
 * Draws a scoreboard with one line per network connection, giving the remote name, the kill count
 * from the shared score tracker and the average round-trip time. The lines are spread down the
 * screen, right-aligned, and each is painted with a yellow-to-red gradient.
 */
package calmevio.screens;

import calmevio.Main;
import calmevio.entities.EntitySet;
import calmevio.net.Connection;
import calmevio.net.NetworkSession;
import calmevio.playercontrol.ScoreTrackerController;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ScoreScreen extends Screen {

	ScoreTrackerController tracker;
	
	AffineTransform identity = AffineTransform.getTranslateInstance(0,0);
	
    Font f;
    FontRenderContext c = new FontRenderContext(identity, true, true);
	
	float time;
	
	public ScoreScreen() {
		tracker = EntitySet.getEntitySet(ScoreTrackerController.class);
		// Any failure to read or parse the bundled TrueType font falls back to a 30-point
		// monospaced font, so f is always set.
		try {
			f = Font.createFont(Font.TRUETYPE_FONT, new File("Fonts/gameFont.ttf"));
			f = f.deriveFont(45f);
		} catch (FileNotFoundException e) {
			f = new Font("Monospaced", Font.PLAIN, 30);
		} catch (FontFormatException e) {
			f = new Font("Monospaced", Font.PLAIN, 30);
		} catch (IOException e) {
			f = new Font("Monospaced", Font.PLAIN, 30);
		}
		
	}
	
	public void update(float dt, float t) {
		time = t;
	}

	public void draw(Graphics2D graphics) {
		
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		graphics.setColor(Color.RED);
		graphics.setFont(f);
		graphics.setTransform(identity);
		// With no connections the loop below never runs, so the division by connCount is never
		// reached.
		int connCount = NetworkSession.getNetworkSession().getConnections().size();
		int index = 0;
		for (Connection conn : NetworkSession.getNetworkSession().getConnections()) {
			
			int score = tracker.getScore(conn);
			long ping = conn.getAverageRTT();
			String playerName = conn.getRemoteName();
			String displayString = playerName + ", " + score + " kills (" + ping + "ms)";
            Rectangle2D r = f.getStringBounds(displayString, c);
            
            // Rows start 100 pixels down and are spaced by (HEIGHT-200)/connCount; with a height
            // of 600 and two connections, row 1's baseline is its text height plus 300.
            float bottomY = (float)(r.getHeight() + (Main.HEIGHT-200)/connCount*index + 100.0);
            float topY = (float) (bottomY - r.getHeight());
            
            graphics.setPaint( new GradientPaint(0, topY, Color.YELLOW, 0, bottomY, Color.RED));
            // Subtracting the text width from 640 makes every line end at x=640.
            graphics.drawString(displayString, (int)(640.0-r.getWidth()), (int) bottomY);
            index++;
		}
	}

	@Override
	public boolean updateInput() {
		return true;
	}

}
