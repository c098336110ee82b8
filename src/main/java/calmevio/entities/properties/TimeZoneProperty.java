/*
 * Holds a time factor read from an XML factor attribute or given directly; it cannot change after
 * construction.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

public class TimeZoneProperty extends Property
{
    public final float Factor;

    public TimeZoneProperty(Element factorElement)
    {
        this(Float.parseFloat(factorElement.getAttributeValue("factor")));
    }

    public TimeZoneProperty(float factor)
    {
        Factor = factor;
    }
}
