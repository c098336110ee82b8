package calmevio.playercontrol;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.PositionProperty;

/**
 * The crosshair's position in the world and the entity that holds it
 */
public class CrosshairTuple {

    private final Entity parent;
    /**
     * Package-private so CrosshairController can write the position directly.
     */
    final PositionProperty position;

    public CrosshairTuple(Entity e) throws PropertyException {
        parent = e;
        position = e.getProperty(PositionProperty.class);
    }

    public Vector2D getPosition() {
        // Vector2D is immutable, so a caller's copy does not follow later moves; call again to see
        // them.
        return position.value;
    }

    public Entity getParent() {
        return parent;
    }
}
