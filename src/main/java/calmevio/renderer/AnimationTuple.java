/*
 * Draws the sprite sheet's current frame rectangle centred on the entity's position and rotated by
 * its orientation, on the layer given by DrawableTuple. Controllers change what is drawn by
 * assigning a new rectangle to the frame of the property returned by getSpriteSheet, and draw
 * reads that frame on every call.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.SpriteSheetProperty;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * Views an animation entity, drawing the current sprite sheet frame at its
 * position and orientation
 */
public class AnimationTuple extends DrawableTuple {

    private SpriteSheetProperty sprite;
    private PositionProperty position;
    private OrientationProperty orientation;

    public AnimationTuple(Entity e) throws PropertyException {
        super(e);
        this.sprite = e.getProperty(SpriteSheetProperty.class);
        this.position = e.getProperty(PositionProperty.class);
        this.orientation = e.getProperty(OrientationProperty.class);

    }

    public void draw(Graphics2D g) {
        // The transform translates to the position, then rotates, then shifts back by half the
        // frame. The frame's centre therefore sits on the position and the rotation turns around
        // it; a 64x32 frame is shifted by (-32, -16).
        AffineTransform objectTransform = AffineTransform.getTranslateInstance(
                position.value.getX(), position.value.getY());
        objectTransform.rotate(orientation.getValue());
        objectTransform.translate(-sprite.frame.getWidth() / 2.0,
                -sprite.frame.getHeight() / 2.0);

        int x = sprite.frame.x;
        int y = sprite.frame.y;
        int width = sprite.frame.width;
        int height = sprite.frame.height;
        AffineTransform old = g.getTransform();
        // Applies the object transform first and the graphics' existing transform, such as a
        // camera view, after it.
        objectTransform.preConcatenate(old);
        g.setTransform(objectTransform);
        // Copies only the frame's region of the sheet, from (x, y) to (x + width, y + height),
        // into a width by height area at the origin.
        g.drawImage(sprite.sprite,
                0, 0, width, height,
                x, y, x + width, y + height,
                null);
        // Restores the transform so later tuples are drawn without this object's offset.
        g.setTransform(old);
    }

    /**
     * retrieves a reference to the animation so that it can be adjusted
     *
     * @return the sprite sheet property of the entity
     */
    public SpriteSheetProperty getSpriteSheet() {
        return sprite;
    }
}
