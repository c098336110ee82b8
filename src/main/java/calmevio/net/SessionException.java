/*
 * Checked exception, carrying only a message, thrown when the session state forbids a request.
 */
package calmevio.net;

public class SessionException extends Exception {

	public SessionException(String s) {
		super(s);
	}
}
