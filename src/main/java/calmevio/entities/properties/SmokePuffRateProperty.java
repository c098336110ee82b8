/*
 * Float property holding the rate of smoke puffs, set from XML through FloatProperty or directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class SmokePuffRateProperty extends FloatProperty
{
    public SmokePuffRateProperty(Element e)
    {
        super(e);
    }

    public SmokePuffRateProperty(float value)
    {
        super(value);
    }
}
