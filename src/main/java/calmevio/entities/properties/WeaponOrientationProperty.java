/*
 * Float property holding a weapon's orientation, set from XML via FloatProperty or directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class WeaponOrientationProperty extends FloatProperty
{
    public WeaponOrientationProperty(Element e)
    {
        super(e);
    }

    public WeaponOrientationProperty(float value)
    {
        super(value);
    }
}
