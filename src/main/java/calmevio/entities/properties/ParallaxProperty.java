/*
 * Float property holding a parallax factor, read from XML via FloatProperty or given directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class ParallaxProperty extends FloatProperty
{
    public ParallaxProperty(Element e)
    {
        super(e);
    }

    public ParallaxProperty(float factor)
    {
        super(factor);
    }
}
