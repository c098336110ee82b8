/*
 * Holds an entity's collision shape. From XML it is built as a polygon or a circle according to
 * the shapetype attribute; otherwise it is given directly.
 */
package calmevio.entities.properties;

import calmevio.collisions.shapes.Circle2D;
import calmevio.collisions.shapes.Polygon2D;
import calmevio.collisions.shapes.Shape2D;
import calmevio.entities.Property;

import org.jdom.Element;

public class ShapeProperty extends Property
{
    public Shape2D value;

    public ShapeProperty(Element shapeElement)
    {
        try
        {
            // A missing shapetype makes getAttributeValue return null, so equals throws, and the
            // exception is rethrown with a clearer message.
            if (shapeElement.getAttributeValue("shapetype").equals("Polygon"))
            {
                value = new Polygon2D(shapeElement);
            }
            else if (shapeElement.getAttributeValue("shapetype").equals("Circle"))
            {
                value = new Circle2D(shapeElement);
            }
        }
        catch (NullPointerException e)
        {
            throw new NullPointerException("Shape property must have a shapetype attribute");
        }

        // Any shapetype other than exactly Polygon or Circle leaves value null and is rejected
        // here.
        if (value == null)
        {
            throw new IllegalArgumentException("Shape must be circle or polygon");
        }
    }

    public ShapeProperty(Shape2D shape)
    {
        value = shape;
    }
}
