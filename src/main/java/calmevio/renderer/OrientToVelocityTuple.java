/*
 * Pairs an entity's orientation and velocity properties so that the controller can read the
 * velocity and write the orientation on each update.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.VelocityProperty;

public class OrientToVelocityTuple {

    public final OrientationProperty orientation;
    public final VelocityProperty velocity;

    public OrientToVelocityTuple(Entity e) throws PropertyException {
        orientation = e.getProperty(OrientationProperty.class);
        velocity = e.getProperty(VelocityProperty.class);
    }
}
