/*
 * Base for two-dimensional vector properties, built from XML x and y attributes, a Vector2D or a
 * buffer, and encoded back as two floats.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;
import calmevio.entities.Property;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class Vector2DProperty extends Property
{
    public Vector2D value;

    public Vector2DProperty(Element vectorElement)
    {
        try
        {
            // A missing attribute makes parseFloat throw NullPointerException, and a malformed one
            // NumberFormatException; both are rethrown with clearer messages.
            float x = Float.parseFloat(vectorElement.getAttributeValue("x"));
            float y = Float.parseFloat(vectorElement.getAttributeValue("y"));
            value = new Vector2D(x, y);
        }
        catch (NullPointerException e)
        {
            throw new NullPointerException("Vector property must have x and y attributes");
        }
        catch (NumberFormatException e)
        {
            throw new NumberFormatException("x and y components of vector must be floats");
        }
    }

    public Vector2DProperty(Vector2D vect)
    {
        value = vect;
    }

    public Vector2DProperty(ByteBuffer b)
    {
        // Java evaluates arguments left to right, so the first float read is x and the second is
        // y, matching encode.
        this(new Vector2D(b.getFloat(), b.getFloat()));
    }

    @Override
    public void encode(ByteBuffer b)
    {
        b.putFloat(value.getX());
        b.putFloat(value.getY());
    }
}
