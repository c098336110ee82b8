/*
 * Each update first notices the player's death and sets respawnAt to RESPAWN_TIME later; while no
 * player exists it only waits for that time and a spawn point, then spawns. With a player it turns
 * keys into a clamped running impulse along the player's right axis, runs the timed jump ascent
 * through properties it shares with the collision handler, and passes number keys, the mouse wheel
 * and mouse button 1 to the selected weapon. spawn builds the entity and caches its properties;
 * the getters read that state, and getSpawnTime relies on the time stored by the last update.
 */
package calmevio.playercontrol;

import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.EntitySet;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CrosshairProperty;
import calmevio.entities.properties.HealthProperty;
import calmevio.entities.properties.JumpAscentDirectionProperty;
import calmevio.entities.properties.JumpAscentProperty;
import calmevio.entities.properties.LastOnGroundProperty;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.RespawnPointFlagProperty;
import calmevio.entities.properties.WeaponSelectedProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.input.Input;
import calmevio.input.PollableInputListener;
import calmevio.net.networkController.NetworkController;
import calmevio.physics.MotionTuple;
import calmevio.renderer.CameraController;
import calmevio.weapons.Weapon;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Random;

/**
 * Controls the local player. The spawn points and the crosshair register with
 * it; it creates the player at a spawn point whenever none is alive and the
 * respawn time has run out, and turns the input into running, jumping, firing
 * and changing weapon.
 */
public class PlayerController extends Controller {

    /** Seconds from the local player's death to its respawn */
    public static final float RESPAWN_TIME = 3f;
    /**
     * Target speed along the right axis, in world units per second.
     */
    private static final float RUN_SPEED = 350f;
    /**
     * Largest change of running speed per second of game time on the ground; the air value is
     * lower, so steering in the air is weaker.
     */
    private static final float GROUND_ACCELERATION = 4000f;
    private static final float AIR_ACCELERATION = 1500f;
    /**
     * Upward speed held during an ascent.
     */
    private static final float JUMP_SPEED = 500f;
    /** Seconds an ascent keeps its speed while the jump key is held */
    private static final float ASCENT_TIME = 0.25f;
    /** Seconds after touching the ground that the player can still jump */
    private static final float GROUND_GRACE = 0.1f;

    private final ArrayList<Entity> spawnPoints = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Null until the crosshair registers; weapons are only handled while it is present.
     */
    private CrosshairTuple crosshair;

    private Entity player;
    private PlayerTuple playerTuple;
    private HealthProperty health;
    private WeaponSelectedProperty weapon;
    private LastOnGroundProperty lastOnGround;
    private JumpAscentProperty ascent;
    private JumpAscentDirectionProperty ascentDown;
    /**
     * Carried over to the next spawn, so a respawned player keeps its last weapon; the first spawn
     * gets the machine gun.
     */
    private Weapon lastWeapon = Weapon.MACHINEGUN;
    /**
     * Negative infinity lets the first spawn happen on the first update that has a spawn point.
     */
    private float respawnAt = Float.NEGATIVE_INFINITY;
    /**
     * Time of the last update, so getSpawnTime can answer between updates.
     */
    private float now;

    public PlayerController() throws EntitySetException {
        super(MOVEMENT);
    }

    @Override
    public void update(float dt, float time) {
        now = time;
        // The death is noticed here, one update after it happened, and the respawn countdown
        // starts from this update's time.
        if (player != null && !player.isAlive()) {
            player = null;
            respawnAt = time + RESPAWN_TIME;
        }
        if (player == null) {
            // Without a registered spawn point the player stays dead even after the respawn time.
            if (time >= respawnAt && !spawnPoints.isEmpty()) {
                spawn(time);
            }
            // No player, so there is no input to handle this frame.
            return;
        }
        PollableInputListener input = Input.getInput();
        MotionTuple motion = playerTuple.getMotion();
        float angle = motion.Orientation.getValue();
        Vector2D right = new Vector2D((float) Math.cos(angle), (float) Math.sin(angle));
        // Down is right turned by a quarter turn, (-sin a, cos a); at angle 0 right is (1, 0) and
        // down (0, 1), and down's getNormal gives back right.
        Vector2D down = new Vector2D(-(float) Math.sin(angle), (float) Math.cos(angle));
        // Accelerations and the ascent timer use game time, scaled by the player's time speed
        // factor.
        float gameDt = dt * motion.TimeSpeed.Factor;
        // The player can still run and jump for GROUND_GRACE seconds after leaving the ground:
        // touching it at 10.00, at 10.05 it still counts as on ground.
        boolean onGround = time - lastOnGround.value < GROUND_GRACE;

        // run: approach the running speed along the player's own right axis
        int direction = 0;
        if (input.isKeyDown(KeyEvent.VK_A) || input.isKeyDown(KeyEvent.VK_LEFT)) {
            direction--;
        }
        if (input.isKeyDown(KeyEvent.VK_D) || input.isKeyDown(KeyEvent.VK_RIGHT)) {
            direction++;
        }
        // The speed change needed to reach the target; holding right at 100 along right gives 350
        // - 100 = 250.
        float change = direction * RUN_SPEED - motion.getVelocity().dotProduct(right);
        // For example, flying right at 600 while holding right gives change -250 with direction 1,
        // a negative product, so no braking happens.
        if (!onGround && (direction == 0 || change * direction < 0)) {
            change = 0; // in the air only steer, keeping any knockback
        }
        float maxChange = (onGround ? GROUND_ACCELERATION : AIR_ACCELERATION) * gameDt;
        // On the ground at dt 0.016 the limit is 4000 * 0.016 = 64, so the 250 above becomes 64
        // this frame.
        change = Math.max(-maxChange, Math.min(maxChange, change));
        motion.applyImpulse(right.scale(change));

        // jump: an ascent holds the jump speed for a while as long as the key is
        // held; PlayerCollisionHandler ends it when the player hits something
        boolean jumpKey = input.isKeyDown(KeyEvent.VK_W) || input.isKeyDown(KeyEvent.VK_SPACE)
                || input.isKeyDown(KeyEvent.VK_UP);
        // A negative ascent means no ascent is running; requiring it keeps a held key from
        // restarting an ascent that is still running.
        if (jumpKey && onGround && ascent.value < 0) {
            ascent.value = ASCENT_TIME;
            // The down axis at take-off is stored in the shared property next to the timer.
            ascentDown.value = down;
        }
        if (ascent.value >= 0) {
            // Positive while moving against down, that is upward.
            float upSpeed = -motion.getVelocity().dotProduct(down);
            if (jumpKey && upSpeed < JUMP_SPEED) {
                // Tops the upward speed up to JUMP_SPEED: at upSpeed 200 the impulse is down
                // scaled by -300, so the player gains 300 upward.
                motion.applyImpulse(down.scale(upSpeed - JUMP_SPEED));
            }
            ascent.value -= gameDt;
            if (!jumpKey || ascent.value < 0) {
                // Letting go of the key ends the ascent at once; -1 marks that no ascent is
                // running.
                ascent.value = -1;
            }
        }

        if (crosshair != null) {
            // Weapons take the crosshair on every call, so without one they are not handled.
            handleWeapons(input, time);
        }
    }

    /**
     * A number key takes effect only on the frame it goes down, as both isKeyDown and
     * hasKeyChanged must hold; VK_1 + i relies on the key codes for 1 to 9 being consecutive.
     */
    private void handleWeapons(PollableInputListener input, float time) {
        Weapon current = weapon.weapon;
        Weapon next = current;
        Weapon[] all = Weapon.values();
        for (int i = 0; i < all.length; i++) {
            if (input.isKeyDown(KeyEvent.VK_1 + i) && input.hasKeyChanged(KeyEvent.VK_1 + i)) {
                next = all[i];
            }
        }
        // The wheel steps from the number key's choice and wraps both ways: with 3 weapons,
        // ordinal 0 and a wheel of -1, floorMod gives 2, the last weapon.
        next = all[Math.floorMod(next.ordinal() + input.getMouseWheelMovement(), all.length)];
        boolean held = input.isMouseButtonDown(1);
        if (next != current) {
            // A weapon that was firing is released before it is switched out, and no shot is
            // handled on the frame of a switch.
            if (held) {
                current.mouseReleased(playerTuple, crosshair, time);
            }
            current.switchedOut(playerTuple, crosshair, time);
            weapon.weapon = next;
            // Storing the choice in lastWeapon too makes it survive death.
            lastWeapon = next;
            next.switchedIn(playerTuple, crosshair, time);
        }
        else if (held) {
            if (input.hasMouseButtonChanged(1)) {
                // mousePressed runs once on the press, then mouseDown on every frame the button is
                // held, that frame included.
                current.mousePressed(playerTuple, crosshair, time);
            }
            current.mouseDown(playerTuple, crosshair, time);
        }
        else if (input.hasMouseButtonChanged(1)) {
            current.mouseReleased(playerTuple, crosshair, time);
        }
    }

    private void spawn(float time) {
        // Spawn points are chosen uniformly at random.
        Entity point = spawnPoints.get(random.nextInt(spawnPoints.size()));
        try {
            PositionProperty at = point.getProperty(PositionProperty.class);
            float orientation = 0;
            if (point.hasProperty(OrientationProperty.class)) {
                // A spawn point without an orientation spawns the player at angle 0.
                orientation = ((OrientationProperty) point.getProperty(OrientationProperty.class)).getValue();
            }
            // The NetworkCanonicalProperty marks this body as the local one for
            // PlayerAnimationController.
            Entity e = new Entity("Player", EntityTemplate.Player,
                    new PositionProperty(at.value),
                    new OrientationProperty(orientation),
                    new NetworkCanonicalProperty(true));
            playerTuple = new PlayerTuple(e);
            health = e.getProperty(HealthProperty.class);
            weapon = e.getProperty(WeaponSelectedProperty.class);
            lastOnGround = e.getProperty(LastOnGroundProperty.class);
            ascent = e.getProperty(JumpAscentProperty.class);
            ascentDown = e.getProperty(JumpAscentDirectionProperty.class);
            weapon.weapon = lastWeapon;
            player = e;
            e.registerController(EntitySet.getEntitySet(NetworkController.class));
            ((CameraController) EntitySet.getEntitySet(CameraController.class)).updateFocus(e);
            // Without a crosshair there is no switchedIn call here, and none on a later update
            // either, as handleWeapons only runs for a weapon change.
            if (crosshair != null) {
                lastWeapon.switchedIn(playerTuple, crosshair, time);
            }
        }
        catch (PropertyException ex) {
            // A player template that lacks one of the properties read above makes spawning fail
            // for good.
            throw new IllegalStateException("Cannot spawn the player", ex);
        }
        catch (EntityException ex) {
            throw new IllegalStateException("Cannot spawn the player", ex);
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        if (e.hasProperty(RespawnPointFlagProperty.class)) {
            // Asking for the position here makes a point without one fail at registration instead
            // of later inside spawn.
            e.getProperty(PositionProperty.class); // a spawn point needs a position
            spawnPoints.add(e);
        }
        else if (e.hasProperty(CrosshairProperty.class)) {
            crosshair = new CrosshairTuple(e);
        }
        else {
            // Any other entity is refused, so PlayerController is only registered by spawn points
            // and the crosshair.
            throw new PropertyException("PlayerController takes spawn points and the crosshair only");
        }
    }

    @Override
    protected void unregisterEntity(Entity e) {
        // ArrayList.remove leaves the list unchanged if the entity is not a spawn point.
        spawnPoints.remove(e);
        if (crosshair != null && crosshair.getParent() == e) {
            crosshair = null;
        }
    }

    public float getLife() {
        // isDead is checked first, as health is null before the first spawn.
        return isDead() ? 0 : health.value;
    }

    public Weapon getWeaponUsed() {
        return isDead() ? null : weapon.weapon;
    }

    public boolean isDead() {
        // True before the first spawn, between death and respawn, and for a player killed since
        // the last update.
        return player == null || !player.isAlive();
    }

    /**
     * @return the seconds left until the local player respawns
     */
    public float getSpawnTime() {
        if (player != null && !player.isAlive()) {
            return RESPAWN_TIME; // killed since the last update
        }
        // With respawnAt 13 and now 11.5 this gives 1.5; before any death respawnAt is negative
        // infinity, so 0.
        return Math.max(0, respawnAt - now);
    }
}
