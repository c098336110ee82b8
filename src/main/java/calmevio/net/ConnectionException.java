package calmevio.net;

/**
 * Thrown when a connection related issue occurs
 */
public class ConnectionException extends Exception {
	/**
	 * Carries only a message, with no cause attached.
	 */
	public ConnectionException(String message){
		super(message);
	}
}
