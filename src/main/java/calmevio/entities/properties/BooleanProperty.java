/*
 * Property holding one public mutable boolean flag, set at construction.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

public class BooleanProperty extends Property
{
	public boolean Value;
	
	public BooleanProperty(boolean v)
	{
		this.Value = v;
	}
}
