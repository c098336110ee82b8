/*
 * Shape property kept as its own type, so getProperty can look it up by class separately from
 * ShapeProperty; construction is entirely ShapeProperty's.
 */
package calmevio.entities.properties;

import calmevio.collisions.shapes.Shape2D;

import org.jdom.Element;

/**
 * @see ShapeProperty
 */
public class WorldShapeProperty extends ShapeProperty
{
    public WorldShapeProperty(Element shapeElement)
    {
        super(shapeElement);
    }

    public WorldShapeProperty(Shape2D shape)
    {
        super(shape);
    }
}
