package calmevio.net;

import java.nio.ByteBuffer;

/**
 * Every packet received is delivered; nothing is tracked or resent.
 */
public class UnreliableUnorderedChannel extends ControlChannel {

	public UnreliableUnorderedChannel(byte id, Connection conn) {
		super(id, conn);
	
	}

	@Override
	protected void notifyRemoteArrival(int seq) {
		//nothing needs doing
		
	}

	@Override
	protected void notifyDroppedPacket(int seq) {
		//nothing needs doing
		
	}

	@Override
	protected void notifySend(byte[] data, int seq) {
		//nothing needs doing
		
	}

	@Override
	protected void deliverPacket(ByteBuffer packet, int seq) {
		// Just deliver the packet
		enqueuePacket(packet);
	}

}
