/*
 * Float explosion impulse strength, from an element, a float, or four buffered bytes.
 */
package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class ExplosionImpulseProperty extends FloatProperty
{
	public ExplosionImpulseProperty(Element e)
	{
		super(e);
	}
	
	public ExplosionImpulseProperty(float value)
	{
		super(value);
	}

	public ExplosionImpulseProperty(ByteBuffer b)
	{
		super(b);
	}
}
