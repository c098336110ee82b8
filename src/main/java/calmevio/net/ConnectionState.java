package calmevio.net;

/**
 * States of a connection during its lifetime
 */
public enum ConnectionState {
	/*
	 * An accepted connection means both computers consider the state to be ok.
	 * The point to point channel remains the channel for the creating process
	 * but communication can be made to the host, whose state is tracked with
	 * the listen socket
	 */
	ACCEPTED, /*
			 * A rejected connection means that one or both computers does not
			 * consider the state to be valid. This can result if limits are
			 * exceeded and the computers reject each other until those limits
			 * are down to usable ranges.
			 */
	REJECTED, /*
			 * The connection has timed out without being accepted or rejected
			 */
	TIMEDOUT, /*
			 * The state of the connection is not known - if no socket has a
			 * connection referenced, and only its creation has caused it not
			 * to be garbage collected, it will be in the UNKNOWN state.
			 */
	UNKNOWN;
}
