/*
 * Float health value, from an element, a float, or four bytes read from a buffer.
 */
package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class HealthProperty extends FloatProperty
{
	public HealthProperty(Element e)
	{
		super(e);
	}
	
	public HealthProperty(float value)
	{
		super(value);
	}
	
	public HealthProperty(ByteBuffer b)
	{
		super(b);
	}
}
