package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

// TODO: This is redundant and can easily be replaced with a wrapped float.
public class TimeSpeedProperty extends Property
{
    public float Factor = 1.0F;

    public TimeSpeedProperty(float factor)
    {
        Factor = factor;
    }

    /**
     * Reads no attributes, so Factor stays 1.0.
     */
    public TimeSpeedProperty(Element timeElement)
    {
    }
}
