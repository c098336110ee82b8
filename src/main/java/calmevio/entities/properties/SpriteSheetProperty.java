/*
 * Loads a sprite sheet image and sets the frame rectangle to its first cell, of the given width
 * and height at the origin. The xml constructor passes load and number errors on to its caller;
 * the name constructor prints a failed load and leaves both fields null.
 */
package calmevio.entities.properties;

import calmevio.Content;
import calmevio.entities.Property;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.jdom.Element;

public class SpriteSheetProperty extends Property
{
    public BufferedImage sprite;
    public Rectangle frame;

    public SpriteSheetProperty(Element e) throws IOException
    {
        sprite = Content.loadImage(e.getAttributeValue("image"));
        int width = Integer.parseInt(e.getAttributeValue("width"));
        int height = Integer.parseInt(e.getAttributeValue("height"));

        // The frame only picks the cell to draw; PlayerAnimationController later replaces it with
        // other cells of the same sheet.
        frame = new Rectangle(0, 0, width, height);
    }

    public SpriteSheetProperty(String name, int width, int height)
    {
        try
        {
            sprite = Content.loadImage(name);
            frame = new Rectangle(0, 0, width, height);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
}
