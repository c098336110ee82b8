/*
 * Float property holding a zoom value, set from XML or directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class ZoomProperty extends FloatProperty
{
    public ZoomProperty(Element e)
    {
        super(e);
    }

    public ZoomProperty(float value)
    {
        super(value);
    }
}
