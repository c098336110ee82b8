/*
 * Fills an entity's world shape with a repeating texture turned by the paint's orientation. The
 * clip limits drawing to the shape, and tiles are placed only over the part of the screen that is
 * visible in the rotated user space.
 */
package calmevio.renderer;

import calmevio.Main;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientedPaintProperty;
import calmevio.entities.properties.WorldShapeProperty;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Tuple required for a view to draw a texture applied to a shape.
 */
public class TexturedShapeTuple extends DrawableTuple {

    private WorldShapeProperty shape;
    private OrientedPaintProperty paint;

    public TexturedShapeTuple(Entity e) throws PropertyException {
        super(e);
        shape = e.getProperty(WorldShapeProperty.class);
        paint = e.getProperty(OrientedPaintProperty.class);
    }

    @Override
    public void draw(Graphics2D g) {
        try {
            AffineTransform old = g.getTransform();
            Shape oldClip = g.getClip();

            g.setClip(shape.value.getShape());

            // Rotating by the negative orientation turns the tile grid; the clip set before it
            // stays fixed in world space.
            g.transform(AffineTransform.getRotateInstance(-paint.orientation));

            // Inverting the current transform maps the Main.WIDTH by Main.HEIGHT device rectangle
            // into the rotated user space, and its bounding box is the region to cover.
            Rectangle rect = g.getTransform().createInverse().createTransformedShape(
                    new Rectangle(0, 0, Main.WIDTH, Main.HEIGHT)).getBounds();

            BufferedImage texture = paint.texture;

            int width = texture.getWidth();
            int height = texture.getHeight();

            // Tile indices use floor for the start and ceil for the end, so partial tiles at the
            // edges are drawn. With width 64 and rect.x -100, minX is floor(-1.5625) = -2, so the
            // first tile starts at -128 and covers -100.
            int minX = (int) Math.floor((float) rect.x / width);
            int minY = (int) Math.floor((float) rect.y / height);
            int maxX = (int) Math.ceil((float) (rect.x + rect.width) / width);
            int maxY = (int) Math.ceil((float) (rect.y + rect.height) / height);

            for (int x = minX; x < maxX; x++) {
                for (int y = minY; y < maxY; y++) {
                    g.drawImage(texture, x * width, y * height, null);
                }
            }

            g.setTransform(old);
            g.setClip(oldClip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
