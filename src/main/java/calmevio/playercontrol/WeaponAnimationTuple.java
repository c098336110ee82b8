/*
 * Binds the properties of a weapon-carrying entity for WeaponAnimationController and slices its
 * offcentre sprite sheet into a grid of frame rectangles. The size of the sheet's frame at
 * construction time is used as the cell size. The controller then copies cells from frames into
 * the sheet's frame to choose what is drawn. Construction throws if a property lookup fails, if
 * the sheet does not divide evenly into cells, or if the cell count differs from EXPECTED_FRAMES.
 */
package calmevio.playercontrol;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.LastFiredProperty;
import calmevio.entities.properties.OffcentreSpriteSheetProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.TimeSinceCreatedProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.WeaponOrientationProperty;
import calmevio.entities.properties.WeaponSelectedProperty;
import calmevio.renderer.WeaponGraphicsTuple;

import java.awt.Rectangle;

/**
 * Class for the weapon animation controller to access an entity with a weapon
 */
public class WeaponAnimationTuple {

    public final WeaponGraphicsTuple an;
    /**
     * Frames are stored row by row, at index y * cols + x.
     */
    public Rectangle[] frames;
    public final LastFiredProperty lastFired;
    public final PositionProperty position;
    public final OrientationProperty playerOrient;
    public final WeaponOrientationProperty orientation;
    public final TimeSpeedProperty time;
    public final WeaponSelectedProperty weapon;
    public final TimeSinceCreatedProperty age;
    public float distanceRun;
    /**
     * Number of cells the sheet must split into, checked in the constructor.
     */
    private static final int EXPECTED_FRAMES = 10;

    public WeaponAnimationTuple(Entity e) throws PropertyException {
        this.playerOrient = e.getProperty(OrientationProperty.class);
        this.position = e.getProperty(PositionProperty.class);
        this.time = e.getProperty(TimeSpeedProperty.class);
        this.lastFired = e.getProperty(LastFiredProperty.class);
        this.orientation = e.getProperty(WeaponOrientationProperty.class);
        this.weapon = e.getProperty(WeaponSelectedProperty.class);
        this.age = e.getProperty(TimeSinceCreatedProperty.class);
        this.an = new WeaponGraphicsTuple(e);
        OffcentreSpriteSheetProperty anim = an.getSpriteSheet();
        int sheetWidth = anim.sprite.getWidth();
        int sheetHeight = anim.sprite.getHeight();
        // The frame must already hold one cell's size, and a zero width or height makes the %
        // below throw ArithmeticException.
        int width = anim.frame.width;
        int height = anim.frame.height;
        // A 500x64 sheet with a 100x32 frame gives 5 columns and 2 rows, so 10 cells, which passes
        // the check.
        if (sheetWidth % width == 0 && sheetHeight % height == 0) {
            int cols = sheetWidth / width;
            int rows = sheetHeight / height;
            this.frames = new Rectangle[cols * rows];
            if (frames.length != EXPECTED_FRAMES) {
                throw new IllegalArgumentException("Weapon spritesheet should have 24 frames");
            }
            for (int x = 0; x < cols; x++) {
                for (int y = 0; y < rows; y++) {
                    // With 5 columns, the cell at column 1, row 1 is index 6, with its rectangle
                    // at (100, 32).
                    this.frames[y * cols + x]
                            = new Rectangle(width * x, height * y,
                            width, height);
                }
            }
        }
        else {
            throw new IllegalArgumentException("Sprite sheet must divide evenly into frames");
        }
    }

    /**
     * The entity is taken from the graphics tuple, which wraps the same entity.
     */
    public Entity getParent() {
        return an.getParent();
    }
}
