/*
 * Float property holding elapsed time since creation, set from XML via FloatProperty or directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class TimeSinceCreatedProperty extends FloatProperty
{
    public TimeSinceCreatedProperty(Element e)
    {
        super(e);
    }

    public TimeSinceCreatedProperty(float timeSince)
    {
        super(timeSince);
    }
}
