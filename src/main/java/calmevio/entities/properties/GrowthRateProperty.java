package calmevio.entities.properties;

import org.jdom.Element;

/**
 * Represents how much radius per second an explosion expands
 */
public class GrowthRateProperty extends FloatProperty
{
	/**
	 * Explosion radius growth per second, read from the value attribute.
	 */
	public GrowthRateProperty(Element e)
	{
		super(e);
	}
	
	public GrowthRateProperty(float f)
	{
		super(f);
	}
}
