package calmevio.net;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Nobody cares about the order in which the packets arrive, but they must arrive
 */
public class ReliableUnorderedChannel extends ControlChannel {
	
	/**
	 * Cache of sent packets, in case need to be resent
	 */
	HashMap<Integer, byte[]> sent = new HashMap<Integer, byte[]>();

	public ReliableUnorderedChannel(byte id, Connection conn) {
		super(id, conn);
	
	}

	@Override
	protected void notifyRemoteArrival(int seq) {
		// Clear it from the queue
		sent.remove(seq);
		
	}

	@Override
	protected void notifyDroppedPacket(int seq) {
		// Resend it
		try{
			byte[] b = sent.get(seq);
			if(b == null)
				System.err.println("Something has gone horribly wrong, ReliableUnordered packet " + seq + " has been lost (in channel " + id + ")");
			else{
				// Removed under its old number before resending.
				sent.remove(seq);
				connection.send(b, SendType.ReliableUnordered, id);
				System.out.println("Resent reliable unordered packet " + seq);
			}
			
		}catch(Exception e){
			System.err.println("Resending a reliableUnordered packet threw : " + e.getMessage());
		}
	}

	@Override
	protected void notifySend(byte[] data, int seq) {
		// A later send with the same sequence number replaces the cached bytes.
		sent.put(seq,  data);
	}

	@Override
	protected void deliverPacket(ByteBuffer packet, int seq) {
		enqueuePacket(packet);
	}

}
