/*
 * Each update ages every registered body by dt, measures its signed speed along its own right axis
 * from the orientation, picks the facing and the frame, and writes that frame rectangle into the
 * body's sprite sheet property. The crosshair entity registers here too but only supplies the aim
 * point for the local body. Body cuts the sheet into one rectangle per cell when it is registered,
 * so an update just indexes that array.
 */
package calmevio.playercontrol;

import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CrosshairProperty;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.SpriteSheetProperty;
import calmevio.entities.properties.TimeSinceCreatedProperty;
import calmevio.entities.properties.VelocityProperty;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Animates the players' bodies and ages them. The sprite sheet is one row of
 * frames: the first half faces right, the second half left; in each half the
 * first frame stands and the others are the running cycle. The local player
 * faces the crosshair, other players the way they move. A player blinks while
 * it is younger than the spawn protection (the damage handlers read its age).
 */
public class PlayerAnimationController extends Controller {

    /**
     * Age in seconds below which the body blinks.
     */
    private static final float PROTECTION = 3.0f;
    /**
     * Speed along the right axis above which a body counts as running; at or below it the standing
     * frame shows.
     */
    private static final float RUN_THRESHOLD = 20f;
    /**
     * Distance run per step of the running cycle.
     */
    private static final float STRIDE = 30f;
    /**
     * An empty source rectangle, set as the frame to hide the body for half of each blink.
     */
    private static final Rectangle HIDDEN = new Rectangle(0, 0, 0, 0);

    private ArrayList<Body> players = new ArrayList<>();
    private CrosshairTuple crosshair;

    public PlayerAnimationController() throws EntitySetException {
        super(MOVEMENT);
    }

    @Override
    public void update(float dT, float time) {
        for (Body body : players) {
            body.age.value += dT;
            float angle = body.orientation.getValue();
            // The right axis for the orientation angle; an angle of 0 gives (1, 0).
            Vector2D unitRight = new Vector2D((float) Math.cos(angle), (float) Math.sin(angle));
            // Signed: positive while moving along the right axis, negative when moving against it.
            float speed = body.velocity.value.dotProduct(unitRight);
            if (body.local && crosshair != null) {
                // The local body faces the side of its right axis the crosshair is on; a crosshair
                // straight above or below counts as right.
                body.facingRight = crosshair.getPosition().subtract(body.position.value).dotProduct(unitRight) >= 0;
            }
            else if (Math.abs(speed) > RUN_THRESHOLD) {
                // At or below the running speed a remote body keeps its previous facing.
                body.facingRight = speed > 0;
            }
            int frame = 0;
            if (Math.abs(speed) > RUN_THRESHOLD) {
                body.distanceRun += Math.abs(speed) * dT;
                // The running cycle uses frames 1 to perSide - 1; with perSide 4 and distanceRun
                // 95, 95 / 30 is 3, 3 % 3 is 0, so frame 1 shows.
                frame = 1 + (int) (body.distanceRun / STRIDE) % (body.perSide - 1);
            }
            else {
                // Resetting the distance makes every new run start at the first running frame.
                body.distanceRun = 0;
            }
            if (!body.facingRight) {
                // Left facing frames are the second half of the sheet; with perSide 4, standing
                // left is frame 4.
                frame += body.perSide;
            }
            body.sheet.frame = body.frames[frame];
            // The body is hidden when the age in tenths of a second is even, so it toggles every
            // 0.1 s: at age 0.25 (2) it is hidden, at 0.35 (3) it shows, until age 3.
            if (body.age.value < PROTECTION && (int) (body.age.value * 10) % 2 == 0) {
                body.sheet.frame = HIDDEN;
            }
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        // Any entity with a crosshair property is taken as the crosshair, every other one as a
        // player body.
        if (e.hasProperty(CrosshairProperty.class)) {
            crosshair = new CrosshairTuple(e);
        }
        else {
            players.add(new Body(e));
        }
    }

    @Override
    protected void unregisterEntity(Entity e) {
        if (crosshair != null && crosshair.getParent() == e) {
            crosshair = null;
            // The crosshair entity is never in the body list, so the search is skipped.
            return;
        }
        Body toRemove = null;
        for (Body body : players) {
            // A body is matched to its entity through the parent of its age property.
            if (body.age.getParent() == e) {
                toRemove = body;
            }
        }
        if (toRemove != null) {
            players.remove(toRemove);
        }
    }

    /**
     * A player's body as the animation sees it
     */
    private static class Body {

        final SpriteSheetProperty sheet;
        final PositionProperty position;
        final OrientationProperty orientation;
        final VelocityProperty velocity;
        final TimeSinceCreatedProperty age;
        /**
         * Only the local player carries a NetworkCanonicalProperty, as PlayerController adds it at
         * spawn.
         */
        final boolean local;
        final Rectangle[] frames;
        final int perSide;
        boolean facingRight = true;
        /**
         * Distance covered while running, in world units; it is what drives the running cycle.
         */
        float distanceRun;

        Body(Entity e) throws PropertyException {
            sheet = e.getProperty(SpriteSheetProperty.class);
            position = e.getProperty(PositionProperty.class);
            orientation = e.getProperty(OrientationProperty.class);
            velocity = e.getProperty(VelocityProperty.class);
            age = e.getProperty(TimeSinceCreatedProperty.class);
            local = e.hasProperty(NetworkCanonicalProperty.class);
            int width = sheet.frame.width;
            // The frame count is the sheet width over the cell width; a 256 pixel sheet with 64
            // pixel cells has 4 frames, perSide 2.
            int count = sheet.sprite.getWidth() / width;
            // Each half needs a standing frame and at least one running frame, and perSide - 1 is
            // a modulus in update, so it must not be 0.
            if (count < 4 || count % 2 != 0) {
                throw new IllegalArgumentException("Player sprite sheet needs an even number of frames, at least 4");
            }
            perSide = count / 2;
            frames = new Rectangle[count];
            for (int i = 0; i < count; i++) {
                // Cell i starts i cell widths from the left edge of the single row.
                frames[i] = new Rectangle(width * i, 0, width, sheet.frame.height);
            }
        }
    }
}
