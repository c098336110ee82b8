/*
 * Single-method callback that receives the sending object and a text message.
 */
package calmevio.net;

public interface ICallback {
	public void Callback(Object sender, String message);
}
