/*
 * Fills an entity's world shape with its paint, in whatever transform the graphics context
 * currently holds.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.PaintProperty;
import calmevio.entities.properties.WorldShapeProperty;

import java.awt.Graphics2D;

public class FilledShapeTuple extends DrawableTuple {

    private WorldShapeProperty shape;
    private PaintProperty paint;
    public FilledShapeTuple(Entity e) throws PropertyException {
        super(e);
        this.shape = e.getProperty(WorldShapeProperty.class);
        this.paint = e.getProperty(PaintProperty.class);
    }

    public void draw(Graphics2D g) {
        // The paint is set on every draw because the Graphics2D is shared with other tuples, which
        // may have changed it.
        g.setPaint(paint.value);
        g.fill(shape.value.getShape());
    }
}
