package calmevio.playercontrol;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

// SHELL: to be written (issue "Player control")
public class PlayerAnimationController extends Controller {

    public PlayerAnimationController() throws EntitySetException {
        super(MOVEMENT);
    }

    @Override
    public void update(float dt, float time) {
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
    }

    @Override
    protected void unregisterEntity(Entity e) {
    }
}
