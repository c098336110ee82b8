/*
 * Velocity vector built from XML x and y attributes, a Vector2D, or two floats from a buffer, all
 * via Vector2DProperty.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class VelocityProperty extends Vector2DProperty
{
    public VelocityProperty(Element position)
    {
        super(position);
    }

    public VelocityProperty(Vector2D velocity)
    {
        super(velocity);
    }

    public VelocityProperty(ByteBuffer b)
    {
        super(b);
    }
}
