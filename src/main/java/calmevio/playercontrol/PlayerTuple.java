/*
 * Holds an entity's motion tuple and its last-fired property, both looked up once when built, so a
 * weapon can move the player that fires it and record the game time it fired.
 */
package calmevio.playercontrol;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.LastFiredProperty;
import calmevio.physics.MotionTuple;

/**
 * The weapons' view of the player that fires them
 */
public class PlayerTuple {

    private final MotionTuple motion;
    private final LastFiredProperty lastFired;

    public PlayerTuple(Entity e) throws PropertyException {
        motion = new MotionTuple(e);
        lastFired = e.getProperty(LastFiredProperty.class);
    }

    public MotionTuple getMotion() {
        return motion;
    }

    public void setLastFired(float time) {
        lastFired.value = time;
    }
}
