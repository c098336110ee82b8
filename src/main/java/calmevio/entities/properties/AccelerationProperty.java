package calmevio.entities.properties;

import calmevio.Vector2D;

import org.jdom.Element;

/**
 * Represents the acceleration state of an entity
 */
public class AccelerationProperty extends Vector2DProperty
{
	/**
	 * The element is parsed by the Vector2DProperty constructor.
	 */
	public AccelerationProperty(Element e)
	{
		super(e);
	}
	
	public AccelerationProperty(Vector2D v)
	{
		super(v);
	}
}
