package calmevio.playercontrol;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.weapons.Weapon;

// SHELL: to be written (issue "Player control")
public class PlayerController extends Controller {

    public PlayerController() throws EntitySetException {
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

    public float getLife() {
        return 0;
    }

    public Weapon getWeaponUsed() {
        return null;
    }

    public boolean isDead() {
        return false;
    }

    public float getSpawnTime() {
        return 0;
    }
}
