/*
 * Float damage amount, built from an element, a float, or four bytes read from a buffer.
 */
package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class DamageProperty extends FloatProperty
{
	public DamageProperty(Element e)
	{
		super(e);
	}
	
	public DamageProperty(float value)
	{
		super(value);
	}
	
	public DamageProperty(ByteBuffer b)
	{
		super(b);
	}
}
