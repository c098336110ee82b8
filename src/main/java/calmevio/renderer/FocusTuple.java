/*
 * Gives CameraController live access to the position and orientation of the entity the camera
 * follows. Each getter reads the property's current value, so the camera tracks the entity as it
 * moves.
 */
package calmevio.renderer;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;

public class FocusTuple {

    //the location of the focused entity in world coordinates
    private PositionProperty position;
    //the angle that the focused entity is facing
    private OrientationProperty orientation;

    public FocusTuple(Entity e) throws PropertyException {
        position = e.getProperty(PositionProperty.class);
        orientation = e.getProperty(OrientationProperty.class);
    }

    public void setPosition(Vector2D pos) {
        // Writes through to the entity's own position property, so the entity itself is moved.
        this.position.value = pos;
    }

    public Vector2D getPosition() {
        return position.value;
    }

    public void setOrientation(float value) {
        // Unlike CameraTuple.setOrientation, this calls setTargetValue rather than setValue.
        this.orientation.setTargetValue(value, 0);
    }

    public float getOrientation() {
        // This is the value CameraController copies into the camera on each update.
        return orientation.getValue();
    }
}
