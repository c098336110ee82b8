package calmevio.net;

/**
 * This exception is thrown when there are errors with a channel
 */
public class ChannelException extends Exception {
	/**
	 * Carries only a message, with no cause attached.
	 */
	public ChannelException(String s) {
		super(s);
	}
}
