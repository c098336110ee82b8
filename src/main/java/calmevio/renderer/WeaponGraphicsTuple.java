/*
 * Draws the current frame of an off-centre sprite sheet, rotated by the weapon orientation about
 * the sheet's pivot point, which is placed at the entity's position.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OffcentreSpriteSheetProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.WeaponOrientationProperty;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class WeaponGraphicsTuple extends DrawableTuple {

    private OffcentreSpriteSheetProperty sprite;
    private PositionProperty position;
    private WeaponOrientationProperty orientation;

    public WeaponGraphicsTuple(Entity e) throws PropertyException {
        super(e);
        sprite = e.getProperty(OffcentreSpriteSheetProperty.class);
        position = e.getProperty(PositionProperty.class);
        orientation = e.getProperty(WeaponOrientationProperty.class);
    }

    @Override
    public void draw(Graphics2D g) {
        AffineTransform objectTransform = AffineTransform.getTranslateInstance(position.value.getX(), position.value.getY());
        objectTransform.rotate(orientation.value);

        // Applied first to the image, this moves the pivot to the origin, so the rotation turns
        // about the pivot and the translation places the pivot at the position.
        objectTransform.translate(-sprite.xPivot, -sprite.yPivot);


        int x = sprite.frame.x;
        int y = sprite.frame.y;
        int width = sprite.frame.width;
        int height = sprite.frame.height;

        AffineTransform old = g.getTransform();
        // The drawImage overload with source rectangles takes no transform, so the object
        // transform is combined after g's camera transform and set on g, and the old transform is
        // put back after drawing.
        objectTransform.preConcatenate(old);
        g.setTransform(objectTransform);
        // The source rectangle (x, y, x + width, y + height) cuts one frame out of the sheet and
        // draws it at full size at the origin.
        g.drawImage(sprite.sprite, 0, 0, width, height, x, y, x + width, y + height, null);
        g.setTransform(old);
    }

    public OffcentreSpriteSheetProperty getSpriteSheet() {
        return sprite;
    }

    @Override
    public float getLayer() {
        // Returns the inherited layer minus 0.05, so 2.0 becomes 1.95, which sets it apart from
        // the entity's other tuples wherever layers are compared.
        return super.getLayer() - 0.05f;
    }
}
