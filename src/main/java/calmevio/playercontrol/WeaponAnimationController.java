/*
 * Shows, hides and aims each weapon-carrying entity's weapon sprite in the MOVEMENT phase. A
 * registered crosshair entity is kept apart, and every other registered entity becomes a
 * WeaponAnimationTuple. Each update does the following for every tuple. If the weapon fired less
 * than SHOW_DURATION seconds ago, it is aimed at the crosshair and given the frame for its weapon
 * and facing. Otherwise it gets an empty frame. During its first three seconds the entity also
 * blinks.
 */
package calmevio.playercontrol;

import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CrosshairProperty;
import calmevio.weapons.Weapon;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Controls the weapon animations. This class listens for the crosshair and
 * for entities with a weapon, and calculates the weapons' frames.
 */
public class WeaponAnimationController extends Controller {

    private ArrayList<WeaponAnimationTuple> weapons = new ArrayList<>();
    /**
     * Only one crosshair is kept; registering another replaces it.
     */
    private CrosshairTuple crosshair;
    /**
     * Seconds after lastFired during which the weapon stays visible.
     */
    private static final float SHOW_DURATION = 0.5f;

    public WeaponAnimationController() throws EntitySetException {
        super(MOVEMENT);
    }

    @Override
    public void update(float dT, float time) {
        for (WeaponAnimationTuple weapon : weapons) {
            // This branch reads the crosshair position, so a crosshair must be registered whenever
            // a weapon has fired within the last SHOW_DURATION seconds.
            if (time - weapon.lastFired.value < SHOW_DURATION) {
                float playerOrient = weapon.playerOrient.getValue();
                float sine = (float) Math.sin(playerOrient);
                float cosine = (float) Math.cos(playerOrient);
                // For orientation 0 this is (0, 1), the player's downward direction along +y.
                Vector2D unitDown = new Vector2D(-sine, cosine);
                Vector2D toCrosshair = crosshair.getPosition().subtract(weapon.position.value);
                // Measures the angle from +y. A crosshair straight along +y gives atan2(0, 1) = 0,
                // and one along -x gives atan2(1, 0) = π/2.
                weapon.orientation.value = (float) Math.atan2(-toCrosshair.getX(), toCrosshair.getY());
                weapon.an.getSpriteSheet().frame = weapon.frames[0];
                Vector2D unitRight = unitDown.getNormal();
                // A positive dot product with the normal of unitDown means the crosshair lies on
                // the player's right side.
                boolean facingRight = toCrosshair.dotProduct(unitRight) > 0;
                int currentWeapon = weapon.weapon.weapon.ordinal();
                // The first Weapon.values().length frames face right and the next set faces left.
                // Weapon ordinal 2 facing left uses frame 2 plus the number of weapons.
                int frame = facingRight ? currentWeapon : currentWeapon + Weapon.values().length;
                weapon.an.getSpriteSheet().frame = weapon.frames[frame];
            }
            else {
                // A zero-size rectangle draws nothing, which hides the weapon.
                weapon.an.getSpriteSheet().frame = new Rectangle(0, 0);
            }
            // Overrides the frame chosen above. Age 0.25 gives 2, which is even, so the weapon is
            // hidden; age 0.35 gives 3, so it is shown. The weapon alternates every 0.1 seconds
            // until age 3.
            if (weapon.age.value < 3.0f && (int) (weapon.age.value * 10) % 2 == 0) {
                weapon.an.getSpriteSheet().frame = new Rectangle(0, 0, 0, 0);
            }

        }

    }

    /**
     * Any entity without a CrosshairProperty must have every property WeaponAnimationTuple reads,
     * or registration throws.
     */
    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        if (e.hasProperty(CrosshairProperty.class)) {
            crosshair = new CrosshairTuple(e);
        } else {
            weapons.add(new WeaponAnimationTuple(e));
        }
    }

    @Override
    protected void unregisterEntity(Entity e) {
        // The crosshair is cleared only if it is the entity stored here.
        if (e.hasProperty(CrosshairProperty.class) && e == crosshair.getParent()) {
            crosshair = null;
            return;
        }
        WeaponAnimationTuple toRemove = null;
        // Scans every tuple, so if several share the entity, only the last match is removed.
        for (WeaponAnimationTuple w : weapons) {
            if (w.getParent() == e) {
                toRemove = w;
            }
        }
        if (toRemove != null) {
            weapons.remove(toRemove);
        }
    }
}
