/*
 * Wraps the paint used to fill an entity: a plain colour read from XML, or a given texture or
 * colour.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.awt.Color;
import java.awt.Paint;
import java.awt.TexturePaint;

import org.jdom.Element;

public class PaintProperty extends Property
{
    public Paint value;

    public PaintProperty(Element paintElement)
    {
        // Channels are read as red, blue, green but passed to Color in red, green, blue order;
        // each must be 0 to 255 or Color throws IllegalArgumentException.
        int r = Integer.parseInt(paintElement.getAttributeValue("red"));
        int b = Integer.parseInt(paintElement.getAttributeValue("blue"));
        int g = Integer.parseInt(paintElement.getAttributeValue("green"));
        value = new Color(r, g, b);
    }

    public PaintProperty(TexturePaint paint)
    {
        value = paint;
    }

    public PaintProperty(Color colour)
    {
        value = colour;
    }
}
