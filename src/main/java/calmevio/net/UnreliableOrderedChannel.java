/*
 * Best-effort ordered channel: nothing is cached or resent, and deliverPacket enqueues a packet
 * only when its sequence number equals getRemoteSequenceNumber(), dropping every other one.
 */
package calmevio.net;

import java.nio.ByteBuffer;

public class UnreliableOrderedChannel extends ControlChannel {

	public UnreliableOrderedChannel(byte id, Connection conn) {
		super(id, conn);
	}

	@Override
	protected void notifyRemoteArrival(int seq) {

	}

	@Override
	protected void notifyDroppedPacket(int seq) {

	}

	@Override
	protected void notifySend(byte[] data, int seq) {

	}

	@Override
	protected void deliverPacket(ByteBuffer packet, int seq) {
		if(seq == getRemoteSequenceNumber())
			enqueuePacket(packet);
	}

}
