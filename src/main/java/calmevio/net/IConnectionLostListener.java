package calmevio.net;

/**
 * Observer interface for connection loss events
 */
public interface IConnectionLostListener {
	/**
	 * Given the Connection whose link was lost.
	 */
	public void connectionLost(Connection conn);
}
