/*
 * Float health amount given by a pickup, from an element, a float, or buffer bytes.
 */
package calmevio.entities.properties;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class HealthPickupProperty extends FloatProperty
{
	public HealthPickupProperty(Element h)
	{
		super(h);
	}
	
	public HealthPickupProperty(float health)
	{
		super(health);
	}
	
	public HealthPickupProperty(ByteBuffer h)
	{
		super(h);
	}
}
