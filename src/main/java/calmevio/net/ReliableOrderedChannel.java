/*
 * Channel type for reliable ordered traffic whose four callbacks each throw an Error, so any send,
 * arrival, drop or delivery routed through it aborts.
 */
package calmevio.net;

import java.nio.ByteBuffer;

public class ReliableOrderedChannel extends ControlChannel {

	public ReliableOrderedChannel(byte id, Connection conn) {
		super(id, conn);
	}

	@Override
	protected void notifyRemoteArrival(int seq) {
		throw new Error();
	}

	@Override
	protected void notifySend(byte[] data, int seq) {
		throw new Error();
	}

	@Override
	protected void notifyDroppedPacket(int seq) {
		throw new Error();
	}

	@Override
	protected void deliverPacket(ByteBuffer packet, int seq) {
		throw new Error();
	}

}
