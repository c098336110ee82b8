/*
 * Checked exception for entity set failures, such as duplicate types.
 */
package calmevio.entities;

public class EntitySetException extends Exception {
	
	public EntitySetException(String message) {
		super(message);
	}

}
