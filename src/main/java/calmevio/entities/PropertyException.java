/*
 * Checked exception whose message explains a failed property operation.
 */
package calmevio.entities;

public class PropertyException extends Exception
{
	public PropertyException(String reason)
	{
		super(reason);
	}
}
