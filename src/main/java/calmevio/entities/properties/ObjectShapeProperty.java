/*
 * Shape property built from a shape element or a Shape2D, both handed to ShapeProperty.
 */
package calmevio.entities.properties;

import calmevio.collisions.shapes.Shape2D;

import org.jdom.Element;

public class ObjectShapeProperty extends ShapeProperty
{
	public ObjectShapeProperty(Element shapeElement)
	{
		super(shapeElement);
	}
	
	public ObjectShapeProperty(Shape2D s)
	{
		super(s);
	}
}
