/*
 * Float falloff for explosion impulse, from an element, a float, or four bytes from a buffer.
 */
package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class ExplosionImpulseFalloffProperty extends FloatProperty
{
	public ExplosionImpulseFalloffProperty(Element e)
	{
		super(e);
	}
	
	public ExplosionImpulseFalloffProperty(float value)
	{
		super(value);
	}

	public ExplosionImpulseFalloffProperty(ByteBuffer b)
	{
		super(b);
	}
}
