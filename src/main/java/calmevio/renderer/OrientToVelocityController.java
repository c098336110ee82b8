/*
 * Each update sets every registered entity's orientation from its current velocity, using one
 * OrientToVelocityTuple per entity, kept in a list.
 */
package calmevio.renderer;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

/**
 * Controller that turns each registered entity's orientation to face
 * along its velocity.
 */
public class OrientToVelocityController extends Controller {

    private ArrayList<OrientToVelocityTuple> orients;

    public OrientToVelocityController() throws EntitySetException {
        super(AFTER_MOVEMENT);
        orients = new ArrayList<OrientToVelocityTuple>();
    }

    @Override
    public void update(float dT, float time) {
        for (OrientToVelocityTuple o : orients) {
            // atan2(-vx, vy) measures the angle from the +y axis: (0, 1) gives 0, (1, 0) gives
            // -π/2 and (-1, 0) gives π/2; a velocity of (0, 0) gives 0.
            float orientation = (float) Math.atan2(-o.velocity.value.getX(), o.velocity.value.getY());
            o.orientation.setValue(orientation);
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        orients.add(new OrientToVelocityTuple(e));
    }

    @Override
    protected void unregisterEntity(Entity e) {
        OrientToVelocityTuple toRemove = null;
        // The scan keeps only the last match, so at most one tuple is removed per call.
        for (OrientToVelocityTuple o : orients) {
            if (o.orientation.getParent() == e) {
                toRemove = o;
            }
        }
        if (toRemove != null) {
            orients.remove(toRemove);
        }
    }
}
