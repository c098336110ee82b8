/*
 * Checked exception for failures to obtain a network entity identifier.
 */
package calmevio.net.networkController;

public class IdentifierException extends Exception {
	public IdentifierException(String reason) {
		super(reason);
	}
}
