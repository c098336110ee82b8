package calmevio.entities.properties;

import calmevio.Vector2D;

import org.jdom.Element;

/**
 * Represents the direction that jump is added when pressing jump
 */
public class JumpAscentDirectionProperty extends Vector2DProperty
{
	/**
	 * The element is parsed by the Vector2DProperty constructor.
	 */
	public JumpAscentDirectionProperty(Element e)
	{
		super(e);
	}
	
	public JumpAscentDirectionProperty(Vector2D v)
	{
		super(v);
	}
}
