package calmevio.entities.properties;

import org.jdom.Element;

/**
 * Represents how much velocity to add when the jump key is pressed
 */
public class JumpAscentProperty extends FloatProperty
{
	/**
	 * The amount is read from the element's value attribute.
	 */
	public JumpAscentProperty(Element e)
	{
		super(e);
	}
	
	public JumpAscentProperty(float value)
	{
		super(value);
	}
}
