package calmevio.entities.properties;

import calmevio.Content;
import calmevio.entities.Property;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.jdom.Element;

public class SpriteProperty extends Property
{
    // TODO: This should be a sprite class rather than directly referencing a bufferedimage - also, very similar to OffcentreSpriteSheetProperty - fix.
    public BufferedImage value;

    /**
     * Load failures propagate as IOException here. The String constructor prints them instead and
     * leaves value null.
     */
    public SpriteProperty(Element e) throws IOException
    {
        this.value = Content.loadImage(e.getAttributeValue("image"));
    }

    public SpriteProperty(String imageFile)
    {
        try
        {
            this.value = Content.loadImage(imageFile);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
}
