package calmevio.renderer;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.ZoomProperty;

import java.awt.geom.AffineTransform;

/**
 * Setters write straight into the camera entity's properties.
 */
public class CameraTuple {

    //the location of the camera in world coordinates
    private PositionProperty position;
    //the angle that the camera is facing
    private OrientationProperty orientation;

    public final ZoomProperty zoom;

    public CameraTuple(Entity e) throws PropertyException {
        position = e.getProperty(PositionProperty.class);
        orientation = e.getProperty(OrientationProperty.class);
        zoom = e.getProperty(ZoomProperty.class);
    }

    public void setPosition(Vector2D pos) {
        this.position.value = pos;
    }

    public Vector2D getPosition() {
        return position.value;
    }

    public void setOrientation(float value) {
        this.orientation.setValue(value);
    }

    public float getOrientation() {
        return orientation.getValue();
    }

    /**
     * Returns the transform for this camera
     *
     * @param parallax the parallax at which the world is to be drawn
     * @return the view transform from world to screen coordinates
     */
    public AffineTransform getTransform(float parallax) {
        // World to screen, applied in order: shift by the camera position times parallax, rotate
        // by minus the orientation, scale by zoom, then move the origin to the screen centre (640,
        // 360). Example: camera at (100, 0), orientation 0, zoom 2, parallax 1 maps world (110, 0)
        // to (10, 0), then (20, 0), then (660, 360).
        AffineTransform view = AffineTransform.getTranslateInstance(
                -position.value.getX() * parallax,
                -position.value.getY() * parallax);
        view.preConcatenate(AffineTransform.getRotateInstance(-orientation.getValue()));
        view.preConcatenate(AffineTransform.getScaleInstance(zoom.value, zoom.value));
        view.preConcatenate(AffineTransform.getTranslateInstance(640.0, 360.0));
        return view;
    }

    public Entity getParent() {
        return orientation.getParent();
    }
}
