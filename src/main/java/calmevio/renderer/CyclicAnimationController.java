/*
 * Plays each registered entity's sprite sheet frames in a loop over its animation period. Every
 * update adds dT to each tuple's own elapsed time and writes the matching frame rectangle into its
 * sprite sheet, which AnimationTuple then draws.
 */
package calmevio.renderer;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

public class CyclicAnimationController extends Controller {

    private ArrayList<CyclicAnimationTuple> cycles;

    public CyclicAnimationController() throws EntitySetException {
        super(AFTER_MOVEMENT);
        cycles = new ArrayList<CyclicAnimationTuple>();
    }

    @Override
    public void update(float dT, float time) {
        for (CyclicAnimationTuple c : cycles) {
            // Each animation counts from its own registration, so animations registered at
            // different times run out of step.
            c.timeSinceSpawn += dT;
            // With a 1.0 period and 4 frames, frameLength is 0.25; at 1.3 seconds this gives frame
            // 5, and 5 % 4 selects frame 1.
            int frame = (int) (c.timeSinceSpawn / c.frameLength);
            c.an.getSpriteSheet().frame = c.frames[frame % c.frames.length];
        }
    }

    protected void registerEntity(Entity e) throws PropertyException {
        cycles.add(new CyclicAnimationTuple(e));
    }

    protected void unregisterEntity(Entity e) {
        // If several tuples share the entity, only the last match is removed.
        CyclicAnimationTuple toRemove = null;
        for (CyclicAnimationTuple c : cycles) {
            if (c.getParent() == e) {
                toRemove = c;
            }
        }
        if (toRemove != null) {
            cycles.remove(toRemove);
        }
    }
}
