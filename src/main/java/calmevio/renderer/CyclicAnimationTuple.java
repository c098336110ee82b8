/*
 * Pairs an AnimationTuple with the entity's animation period and slices the sprite sheet into
 * equal frames. The size of the frame at construction time is used as the cell size. The period is
 * divided evenly over the frames to give frameLength, which CyclicAnimationController uses to turn
 * elapsed time into a frame index.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.AnimationPeriodProperty;
import calmevio.entities.properties.SpriteSheetProperty;

import java.awt.Rectangle;

public class CyclicAnimationTuple {

    public AnimationTuple an;
    public Rectangle[] frames;
    public AnimationPeriodProperty period;
    /**
     * Elapsed seconds since registration, advanced by CyclicAnimationController.
     */
    public float timeSinceSpawn;
    /**
     * Seconds each frame is shown: the period divided by the number of frames.
     */
    public final float frameLength;

    public CyclicAnimationTuple(Entity e) throws PropertyException {
        an = new AnimationTuple(e);
        period = e.getProperty(AnimationPeriodProperty.class);
        timeSinceSpawn = 0;
        //generate frames
        SpriteSheetProperty anim = an.getSpriteSheet();
        int sheetWidth = anim.sprite.getWidth();
        int sheetHeight = anim.sprite.getHeight();
        int width = anim.frame.width;
        int height = anim.frame.height;
        // The starting frame must hold one cell's size; a sheet that does not divide evenly
        // throws.
        if (sheetWidth % width == 0 && sheetHeight % height == 0) {
            int cols = sheetWidth / width;
            int rows = sheetHeight / height;
            this.frames = new Rectangle[cols * rows];
            for (int x = 0; x < cols; x++) {
                for (int y = 0; y < rows; y++) {
                    // Stored row by row, so the loop plays left to right along the first row
                    // before moving to the next.
                    this.frames[y * cols + x]
                            = new Rectangle(width * x, height * y,
                                    width, height);
                }
            }
            // A 2.0 second period over a 4 by 2 grid of 8 frames gives 0.25 seconds per frame.
            frameLength = period.value / frames.length;
        }
        else {
            throw new IllegalArgumentException("Sprite sheet must divide evenly into frames");
        }
    }

    /**
     * The owning entity is found through the period property, which comes from the same entity.
     */
    public Entity getParent() {
        return period.getParent();
    }
}
