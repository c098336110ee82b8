/*
 * Each update walks the registered health tuples, and a player is only killed when it is local,
 * alive and at or below zero health. The score point goes through the ScoreTrackerController
 * looked up from the EntitySet at kill time. Registering wraps each entity in a HealthTuple;
 * unregistering drops it again.
 */
package calmevio.playercontrol;

import calmevio.collisions.handlers.DamageTuple;
import calmevio.collisions.handlers.HealthTuple;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

/**
 * Kills the local player when its health runs out, and awards the kill to the
 * player whose projectile damaged it last. Remote players' copies are left to
 * their owners.
 */
public class KillController extends Controller {

    private ArrayList<HealthTuple> players = new ArrayList<>();

    public KillController() throws EntitySetException {
        super(MOVEMENT);
    }

    @Override
    public void update(float dt, float time) {
        for (HealthTuple player : players) {
            Entity e = player.getEntity();
            // The isAlive check keeps an already killed player from being killed and scored again
            // on later updates before it is unregistered.
            if (player.isLocal && player.health.value <= 0 && e.isAlive()) {
                DamageTuple killer = player.lastDamage.lastDamaged;
                // Damage without a recorded source, or whose source has no nonCanon part, still
                // kills but awards no point.
                if (killer != null && killer.nonCanon != null) {
                    ScoreTrackerController tracker = EntitySet.getEntitySet(ScoreTrackerController.class);
                    tracker.awardPoint(killer.nonCanon.ParentConnection);
                }
                e.kill();
            }
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        players.add(new HealthTuple(e));
    }

    @Override
    protected void unregisterEntity(Entity e) {
        // If the same entity was registered twice, only the last matching tuple is removed.
        HealthTuple toRemove = null;
        for (HealthTuple player : players) {
            if (player.getEntity() == e) {
                toRemove = player;
            }
        }
        if (toRemove != null) {
            players.remove(toRemove);
        }
    }
}
