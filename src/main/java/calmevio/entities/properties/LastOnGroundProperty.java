package calmevio.entities.properties;

import org.jdom.Element;

/**
 * Represents the last time this entity was touching the ground
 */
public class LastOnGroundProperty extends FloatProperty
{
	/**
	 * The time is read from the element's value attribute.
	 */
	public LastOnGroundProperty(Element e)
	{
		super(e);
	}
	
	public LastOnGroundProperty(float value)
	{
		super(value);
	}
}
