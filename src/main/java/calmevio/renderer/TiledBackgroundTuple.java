/*
 * Covers the visible screen with copies of a sprite, tiled on a grid aligned to the origin of
 * whatever transform g has, which GameViewer sets from this background's parallax factor.
 */
package calmevio.renderer;

import calmevio.Main;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.SpriteProperty;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Tuple required for a view to draw a tiled background
 */
public class TiledBackgroundTuple extends ParallaxTuple {

    private SpriteProperty texture;

    private static final Rectangle SCREEN_BOUNDS = new Rectangle(0, 0, Main.WIDTH, Main.HEIGHT);

    public TiledBackgroundTuple(Entity e) throws PropertyException {
        super(e);
        texture = e.getProperty(SpriteProperty.class);
    }

    @Override
    public void draw(Graphics2D g) {
        try {
            // The inverse maps the fixed screen rectangle back into user space, giving the area
            // that the tiles must cover under the current camera.
            AffineTransform inv = g.getTransform().createInverse();
            Rectangle rect = inv.createTransformedShape(SCREEN_BOUNDS).getBounds();


            int width = texture.value.getWidth();
            int height = texture.value.getHeight();

            // With a 256-pixel texture and rect spanning x from 300 to 900, minX = floor(1.17) = 1
            // and maxX = ceil(3.52) = 4, so tiles start at 256, 512 and 768.
            int minX = (int) Math.floor((float) rect.x / width);
            int minY = (int) Math.floor((float) rect.y / height);
            int maxX = (int) Math.ceil((float) (rect.x + rect.width) / width);
            int maxY = (int) Math.ceil((float) (rect.y + rect.height) / height);

            for (int x = minX; x < maxX; x++) {
                for (int y = minY; y < maxY; y++) {
                    g.drawImage(texture.value, x * width, y * height, null);
                }
            }
        } catch (NoninvertibleTransformException e) {
        }
    }

}
