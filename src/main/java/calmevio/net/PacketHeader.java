/*
 * Fixed byte codes naming kinds of packet, from connection request to session broadcast; the
 * numbering skips 4 and 5.
 */
package calmevio.net;

public class PacketHeader {
	
	public final static byte CONNECTION_REQUEST = 0;
	
	public final static byte DISCONNECTION_ALERT = 1;
	
	public final static byte CONNECTION_ACCEPTED = 2;
	
	public final static byte CONNECTION_REJECTED = 3;
	
	public final static byte USER_DATA = 6;
	
	public final static byte BROADCAST_SESSION = 7;

}
