/*
 * Loads the texture named by the image attribute and turns the degree value attribute into
 * radians, so value="90" gives about 1.5708. A failed load or a missing value attribute
 * (parseFloat of null throws NullPointerException) is printed, leaving orientation at 0.
 */
package calmevio.entities.properties;

import calmevio.Content;
import calmevio.entities.Property;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.jdom.Element;

/**
 * A texture tiled over a shape, turned by an orientation (value in degrees)
 */
public class OrientedPaintProperty extends Property
{
    public BufferedImage texture;
    public float orientation;

    public OrientedPaintProperty(Element e)
    {
        try
        {
            texture = Content.loadImage(e.getAttributeValue("image"));
            orientation = (float) Math.toRadians(Float.parseFloat(e.getAttributeValue("value")));
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
    }
}
