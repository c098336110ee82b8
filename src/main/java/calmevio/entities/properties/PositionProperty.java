/*
 * Position vector built from XML x and y attributes, a Vector2D, or two floats read from a buffer,
 * all via Vector2DProperty.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class PositionProperty extends Vector2DProperty
{
    public PositionProperty(Element position)
    {
        super(position);
    }

    public PositionProperty(Vector2D position)
    {
        super(position);
    }

    public PositionProperty(ByteBuffer b)
    {
        super(b);
    }
}
