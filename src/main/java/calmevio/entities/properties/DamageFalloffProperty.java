package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

/**
 * Represents the falloff of how much damage an explosion does
 * from its centre
 */
public class DamageFalloffProperty extends FloatProperty
{
	public DamageFalloffProperty(Element e)
	{
		super(e);
	}
	
	public DamageFalloffProperty(float value)
	{
		super(value);
	}
	
	/**
	 * Reads the single float that FloatProperty.encode writes.
	 */
	public DamageFalloffProperty(ByteBuffer b)
	{
		super(b);
	}
}
