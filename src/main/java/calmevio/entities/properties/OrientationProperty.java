/*
 * Orientation angle, stored in radians as an interpolated float.
 */
package calmevio.entities.properties;

import calmevio.HelperMethods;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class OrientationProperty extends LerpFloatProperty
{
    public OrientationProperty(Element e)
    {
        // XML gives degrees, which are converted to radians and passed through
        // HelperMethods.clampRadians before storage.
        this(HelperMethods.clampRadians((float) Math.toRadians(Float.parseFloat(e.getAttributeValue("value")))));
    }

    public OrientationProperty(float or)
    {
        super(or);
    }

    public OrientationProperty(ByteBuffer b)
    {
        super(b);
    }
}
