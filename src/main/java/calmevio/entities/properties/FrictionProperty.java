/*
 * Float friction value, from an element, a float, or four bytes read from a buffer.
 */
package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class FrictionProperty extends FloatProperty
{
	public FrictionProperty(Element e)
	{
		super(e);
	}
	
	public FrictionProperty(float value)
	{
		super(value);
	}
	
	public FrictionProperty(ByteBuffer b)
	{
		super(b);
	}
}
