package calmevio.net;

/**
 * The four modes differ only in the top two bits: 0x00, 0x40, 0x80, 0xC0; the low six bits are
 * zero.
 */
public class SendType {

	/**
	 * Make sure the packet makes it there, in the correct order
	 */
	public static final byte ReliableOrdered = 0;
	/**
	 * Make sure the packet makes it there, doesnt matter what order it gets there in.
	 */
	public static final byte ReliableUnordered = 64;
	/**
	 * All packets that are out of order will be silently dropped - but its ok
	 * because its presumed this data will be resent periodically anyway - dont
	 * get caught up in resending them!
	 */
	public static final byte UnreliableOrdered = -128;
	
	/**
	 * No delivery guarantee and no ordering.
	 */
	public static final byte UnreliableUnordered = -64;
	
	
	public static boolean isValid(byte option){
		return option == ReliableOrdered
				|| option == ReliableUnordered
				|| option == UnreliableOrdered
				|| option == UnreliableUnordered;
	}
}
