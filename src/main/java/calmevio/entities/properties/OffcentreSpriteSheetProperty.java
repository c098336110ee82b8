/*
 * Holds an image loaded through Content, with the size of one frame and a pivot point. The values
 * come either from an XML element's attributes or from direct arguments. The frame rectangle
 * always starts at the origin, so only its width and height carry data.
 */
package calmevio.entities.properties;

import calmevio.Content;
import calmevio.entities.Property;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.jdom.Element;

public class OffcentreSpriteSheetProperty extends Property
{
    // TODO: This should be a sprite class rather than directly referencing a bufferedimage - also, very similar to SpriteProperty - fix.
    public BufferedImage sprite;
    /**
     * Frame size anchored at (0, 0); for width 32 and height 48 it is the rectangle 0, 0, 32, 48.
     */
    public Rectangle frame;
    public int xPivot;
    public int yPivot;

    public OffcentreSpriteSheetProperty(Element e) throws IOException
    {
        // Load failures propagate as IOException here, unlike in the name-based constructor.
        sprite = Content.loadImage(e.getAttributeValue("image"));
        int width = Integer.parseInt(e.getAttributeValue("width"));
        int height = Integer.parseInt(e.getAttributeValue("height"));
        xPivot = Integer.parseInt(e.getAttributeValue("xPivot"));
        yPivot = Integer.parseInt(e.getAttributeValue("yPivot"));

        frame = new Rectangle(0, 0, width, height);
    }

    public OffcentreSpriteSheetProperty(String name, int width, int height, int xPivot, int yPivot)
    {
        try
        {
            sprite = Content.loadImage(name);
            frame = new Rectangle(0, 0, width, height);
            this.xPivot = xPivot;
            this.yPivot = yPivot;
        }
        catch (IOException ex)
        {
            // On a failed load the stack trace is printed, and frame and pivots keep their
            // defaults of null and zero.
            ex.printStackTrace();
        }
    }
}
