package calmevio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calmevio.HelperMethods;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The network self-test of Connection.main: a session talking to itself over loopback
 */
public class LoopbackConnectionTest {

	private static Connection conn;

	@BeforeClass
	public static void connect() throws Exception {
		// The session exists before connecting, so the connection to localhost joins this same
		// session.
		NetworkSession.getNetworkSession().createSession("A session!");
		conn = new Connection("localhost");
		conn.connect("Cactus Fantastico");
		assertEquals(ConnectionState.ACCEPTED, conn.getState());
	}

	private static void send(int value, byte channel) throws Exception {
		// The first 18 bytes are left for the header. The int payload takes bytes 18 to 21.
		ByteBuffer buffer = ByteBuffer.allocate(22);
		buffer.position(18);
		buffer.putInt(value);
		conn.send(buffer.array(), SendType.ReliableUnordered, channel);
	}

	private static int receive(byte channel) {
		// Polls for up to 5 s, sleeping 1 ms between tries.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			ByteBuffer packet = conn.receive(SendType.ReliableUnordered, channel);
			if (packet != null)
				return packet.getInt();
			HelperMethods.sleep(1);
		}
		throw new AssertionError("no packet arrived");
	}

	@Test
	public void everyPacketSentArrivesOnce() throws Exception {
		int count = 999;
		for (int i = 0; i < count; i++)
			send(i, (byte) 10);
		HashSet<Integer> received = new HashSet<Integer>();
		while (received.size() < count) {
			int value = receive((byte) 10);
			// The -1 answers also loop back on this channel and are not counted.
			if (value == -1)
				continue;
			assertTrue("duplicate", received.add(value));
			// as Connection.main does: the answers carry the acks that reveal lost packets
			send(-1, (byte) 10);
		}
	}

	@Test
	public void acknowledgedPacketsGiveARoundTripTimeAndAreNotHeldForResending() throws Exception {
		int pause = 60;
		// Channel 20 keeps this test apart from the traffic on channel 10.
		send(1, (byte) 20);
		assertEquals(1, receive((byte) 20));
		HelperMethods.sleep(pause);
		// the answer carries the ack of the first packet
		send(2, (byte) 20);
		assertEquals(2, receive((byte) 20));

		Field f = Connection.class.getDeclaredField("channels");
		f.setAccessible(true);
		// channels[1][20] is read by reflection and holds reliable unordered channel 20.
		ReliableUnorderedChannel channel = (ReliableUnorderedChannel) ((ControlChannel[][]) f.get(conn))[1][20];
		// one sample of at least the pause, weighted into the moving average
		assertTrue(channel.getRoundTripTime() >= (long) (0.1f * pause));
		assertTrue(conn.getAverageRTT() > 0);
		// The first packet on this channel was sent two sequence numbers back.
		assertFalse(channel.sent.containsKey(channel.localSequenceNumber - 2));
	}

	@Test
	public void aPacketLaterThanTheAckBitfieldMarksNoOther() {
		ReliableUnorderedChannel channel = new ReliableUnorderedChannel((byte) 30, conn);
		channel.deliverPacket(header(Integer.MIN_VALUE + 40));
		// 40 - 7 = 33 behind the newest, one past a 32-bit bitfield, so it marks no bit.
		channel.deliverPacket(header(Integer.MIN_VALUE + 7)); // 33 late
		// only the newest remote sequence number is acknowledged
		assertEquals(Integer.MIN_VALUE, channel.getAckBitfield());
	}

	/** A packet as it reaches its channel, acknowledging nothing */
	private static DatagramPacket header(int seq) {
		// One byte of send type and channel, then three ints: 1 + 3 * 4 = 13 bytes.
		ByteBuffer b = ByteBuffer.allocate(13);
		// The send type and the channel number share the first byte.
		b.put((byte) (SendType.ReliableUnordered | 30));
		b.putInt(seq);
		b.putInt(Integer.MIN_VALUE);
		b.putInt(0);
		return new DatagramPacket(b.array(), b.capacity());
	}
}
