/*
 * Draws an entity's single sprite image centred on its position and rotated by its orientation.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.SpriteProperty;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class SpriteTuple extends DrawableTuple {

    private SpriteProperty sprite;
    private PositionProperty position;
    private OrientationProperty orientation;

    public SpriteTuple(Entity e) throws PropertyException {
        super(e);
        sprite = e.getProperty(SpriteProperty.class);
        position = e.getProperty(PositionProperty.class);
        orientation = e.getProperty(OrientationProperty.class);
    }

    @Override
    public void draw(Graphics2D g) {
        // The steps run from last to first on the image: shift it back by half its size, rotate it
        // about the origin, then move it to the position, so it turns about its centre. The halves
        // use integer division, so a 33-pixel width shifts by 16. drawImage applies this on top of
        // g's current transform.
        AffineTransform objectTransform = AffineTransform.getTranslateInstance(position.value.getX(), position.value.getY());
        objectTransform.rotate(orientation.getValue());
        objectTransform.translate(-sprite.value.getWidth() / 2, -sprite.value.getHeight() / 2);
        g.drawImage(sprite.value, objectTransform, null);
    }
}
