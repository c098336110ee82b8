package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.ParallaxProperty;

import java.awt.Graphics2D;

/**
 * Tuple representing the bare minimum required for a view to draw
 * a background object.
 */
public abstract class ParallaxTuple extends DrawableTuple {

    private ParallaxProperty parallax;

    public ParallaxTuple(Entity e) throws PropertyException {
        super(e);
        parallax = e.getProperty(ParallaxProperty.class);
    }

    @Override
    public abstract void draw(Graphics2D g);

    /**
     * This factor is passed to the camera's transform. A value of 1.0 moves the background exactly
     * like the foreground.
     */
    public float getParallax() {
        return parallax.value;
    }
}
