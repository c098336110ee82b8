package calmevio.net;

import calmevio.screens.NetgraphOverlay;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * An abstract class with the bread and butter to manage packet arrival and
 * delivery and track remote and local sequence numbers/ remote ack bitfield.
 */
public abstract class ControlChannel {
	
	/* The sequence number given to the next packet sent on this channel */
	protected int localSequenceNumber = Integer.MIN_VALUE;
	
	/* The sequence number of the last message received - may not have been appended 
	 * to custom header at start of byte[] depending on the implementation */
	private int remoteSequenceNumber = Integer.MIN_VALUE;
	
	/**
	 * Holds Integer.MIN_VALUE until the first packet arrives.
	 */
	protected int getRemoteSequenceNumber(){
		return remoteSequenceNumber;
	}
	
	/* Bitfield of recently received remote sequence numbers. The most
	 * significant bit stands for remoteSequenceNumber, each following bit
	 * for the sequence number one lower. */
	private int ackBitfield = 0;
	
	protected int getAckBitfield(){
		return ackBitfield;
	}
	
	/*Tracks an exponential moving average (of weight 0.1) of round trip times*/
	private long roundTripTime = 0;
	private static final float WEIGHT = 0.1f;
	private static final float INVERSE_WEIGHT = 0.9f;
	
	public long getRoundTripTime(){
		return roundTripTime;
	}
	
	//Unit in which round trip times are measured
	public static final TimeUnit ROUND_TRIP_UNIT = TimeUnit.MILLISECONDS;
	
	/**
	 * Keyed by local sequence number. It is touched only inside synchronized methods of this
	 * channel.
	 */
	private HashMap<Integer, Long> sentTime = new HashMap<Integer, Long>();
	
	//The remote host with which this channel is sending and receiving packets
	protected final Connection connection;
	//The identifier of this channel
	protected final byte id;
	
	public ControlChannel(byte id, Connection conn){
		connection = conn;
		this.id = id;
	}
	
	/* Write the header into the given buffer and return it */
	private synchronized ByteBuffer writeHeader(ByteBuffer data){
		//Write the remote and local sequences
		data.putInt(localSequenceNumber++);
		data.putInt(getRemoteSequenceNumber());

		//Write over the empty bit field
		data.putInt(getAckBitfield());
		
		return data;
	}
	
	/* Stores the sequence number of the packet for processing
	 * when its ack is received. Implementations should mark 
	 * the buffer and get the sequence number, store it in send()
	 * and return it here for storage */
	protected abstract void notifySend(byte[] data, int sequenceNumber);
	
	public synchronized void send(ByteBuffer buf) throws IOException, ConnectionException{
		writeHeader(buf);
		// send is synchronized, so no other send can move the counter between writeHeader and this
		// read.
		notifySend(buf.array(), localSequenceNumber - 1);
		sentTime.put(localSequenceNumber - 1, System.nanoTime());
		connection.send(buf.array());
	}
	
	/* A packet has arrived, read the header and shift the ack bitfield into alignment
	 * update ack values and call back */
	void deliverPacket(DatagramPacket packet){
		// The array starts at the channel byte, so one get() skips it and the next 12 bytes are
		// the sequence header.
		ByteBuffer buffer = ByteBuffer.wrap(packet.getData());
		//Skip the channel byte
		buffer.get();
		
		int seqNumber = buffer.getInt();
		int ack = buffer.getInt();
		int ackField = buffer.getInt();
		
		processHeader(seqNumber, ack, ackField);
		
		//Store the buffer and pass it to the packet handler to handle orderedness
		buffer.mark();
		
		deliverPacket(buffer, seqNumber);
	}
	
	private synchronized void updateBitfield(int sequenceNumber){
		//Shift over the ack bitfield to get the new mask
		int dif = sequenceNumber - remoteSequenceNumber;
		if (dif > 0){
			for (int i = 0; i < dif; i++){
				remoteSequenceNumber++;
				ackBitfield = ackBitfield >>> 1;
				//Notify the channel that a packet has been lost - due to the shift the
				//packet 31 before the current remote sequence (which is now failed)
				//Is in the bottom index
				if ((ackBitfield & 1) == 0){
					// After the shift, bit 0 stands for remoteSequenceNumber - 31. If it was never
					// set, that packet has left the window unseen.
					int lostSeq = remoteSequenceNumber - 31;
					// Near the start, remoteSequenceNumber - 31 wraps past Integer.MIN_VALUE to a
					// large positive number that was never sent. Those numbers are skipped while
					// the sequence is still negative.
					if (lostSeq <= 0 || (remoteSequenceNumber >= 0)){
						internalNotifyDroppedPacket(lostSeq);
					}
				}
			}
			//Set the most significant bit for the new remote sequence
			ackBitfield = ackBitfield | Integer.MIN_VALUE;
		}else if (dif == 0){
			//Already received, set the most significant bit
			ackBitfield = ackBitfield | Integer.MIN_VALUE;
		}else if (dif > -32){
			//Out of order sequence
			//Set the bit -dif places behind the most significant bit
			ackBitfield = ackBitfield | (Integer.MIN_VALUE >>> - dif);
		}	
	}
	
	/*calls notifyRemoteArrival for acks if bits are contained in bitfield*/
	private synchronized void processHeader(int remoteSequence, int ack, int bitfield){
		updateBitfield(remoteSequence);
		// Bit i counted from the top acknowledges ack - i. Example: ack 20 with field 0xA0000000
		// acknowledges 20 and 18.
		for (int i = 0; i < 32; i++){
			//Bitmask has a set bit at the start - shift bitfield and to that to 
			//determine whether the bit is set
			//If so, delivered packet has sequence ack - i where i = bit index;
			if (((bitfield << i) & Integer.MIN_VALUE) != 0){
		
				internalNotifyRemoteArrival(ack - i);
			}
		}
	}
	
	/*Callback methods - calls corresponding virtual methods of implementations*/
	private void internalNotifyDroppedPacket(int sequenceNumber){
		NetgraphOverlay.packetLost();
		sentTime.remove(sequenceNumber);
		notifyDroppedPacket(sequenceNumber);
	}
	
	/* Override to implement additional action on packet loss*/
	protected abstract void notifyDroppedPacket(int sequenceNumber);
	
	private void internalNotifyRemoteArrival(int sequenceNumber){
		NetgraphOverlay.packetArrived();
		/* update round trip time calculations */
		long rtt = calculateRoundTripTime(sequenceNumber, ROUND_TRIP_UNIT);
		// -1 means the number is no longer in sentTime, so a packet repeated in up to 32 acks is
		// only counted once.
		if (rtt != -1){
			sentTime.remove(sequenceNumber);

			// Example: a previous average of 100 and a sample of 50 give 5 + 90 = 95. Starting
			// from 0, the first sample of 50 gives 5.
			roundTripTime = (long)(WEIGHT * rtt + INVERSE_WEIGHT * roundTripTime);
			
			notifyRemoteArrival(sequenceNumber);
		}
	}
	
	private synchronized long calculateRoundTripTime(int sequenceNumber, TimeUnit unit){
		Long departureTime = sentTime.get(sequenceNumber);
		if (departureTime != null){
			long totalTime = System.nanoTime() - departureTime;
			return unit.convert(totalTime, TimeUnit.NANOSECONDS);
		}
		return -1;
	}
	
	/* Callback method, override to implement handling of acknowledged packets */
	protected abstract void notifyRemoteArrival(int sequenceNumber);
	
	/* data payload received - the buffer is marked at the start of the payload */
	protected abstract void deliverPacket(ByteBuffer buffer, int sequenceNumber);

	/**
	 * Filled by the listen thread through deliverPacket and polled by whichever thread calls
	 * receive.
	 */
	private ConcurrentLinkedQueue<ByteBuffer> inQueue = new ConcurrentLinkedQueue<ByteBuffer>();

	/* Custom implementations can enqueue delivered packets into here */
	protected void enqueuePacket(ByteBuffer packet){
		inQueue.add(packet);
	}

	/* Return the next delivered packet, or null if there is none */
	public ByteBuffer receive(){
		// Returns null when nothing is queued.
		return inQueue.poll();
	}
}
