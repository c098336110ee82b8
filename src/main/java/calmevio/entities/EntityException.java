/*
 * Checked exception carrying a reason message for entity-level failures.
 */
package calmevio.entities;

public class EntityException extends Exception {
	public EntityException(String reason) {
		super(reason);
	}
}
