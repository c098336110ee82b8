package calmevio.entities.properties;

import org.jdom.Element;

/**
 * Represents the last time this entity fired something
 */
public class LastFiredProperty extends FloatProperty
{
	/**
	 * The time is read from the element's value attribute.
	 */
	public LastFiredProperty(Element e)
	{
		super(e);
	}
	
	public LastFiredProperty(float value)
	{
		super(value);
	}
}
