/*
 * Drives the player controllers of a loaded Arena level with synthetic AWT key and mouse events.
 * The game advances in fixed 1/120 s ticks: poll input, advance the clock, update every
 * controller, then apply deferred kills. Before each test, GameOver is reset, the scene is
 * cleared, the level is reloaded and the PlayerController is fetched. The clock is static and
 * keeps rising across tests. The checks cover spawning, running, jumping, firing and weapon
 * choice, sprite frames, respawn and scoring through the ScoreTrackerController.
 */
package calmevio.playercontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import calmevio.Main;
import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.entities.properties.HealthProperty;
import calmevio.entities.properties.NetworkNoncanonicalProperty;
import calmevio.entities.properties.PointTokenProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.SpriteSheetProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.input.Input;
import calmevio.net.Connection;
import calmevio.net.NetworkSession;
import calmevio.renderer.CameraTuple;
import calmevio.screens.EntityAndSettingsLoader;
import calmevio.weapons.Weapon;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Player control through the controllers that Levels/Arena.xml and the
 * templates join, stepped as Main.update steps them, with AWT input events.
 */
public class PlayerControlTest {

    /**
     * One tick; step rounds seconds / DT, so step(0.3f) runs 36 ticks and step(DT) exactly one.
     */
    private static final float DT = 1 / 120f;
    /**
     * AWT events need a non-null source component; this canvas is never shown.
     */
    private static final Canvas SOURCE = new Canvas();
    /**
     * Never reset, so the time passed to updateAll keeps rising through the whole class.
     */
    private static float time = 10;
    private PlayerController control;

    @Before
    public void loadArena() throws Exception {
        // Cleared because a test that reaches the kill limit leaves GameOver set.
        Main.GameOver = false;
        Main.clearScene();
        EntityAndSettingsLoader loader = new EntityAndSettingsLoader("Arena.xml");
        loader.start();
        // get waits for the loader and must return true for a loaded level.
        assertTrue(loader.get());
        control = EntitySet.getEntitySet(PlayerController.class);
    }

    private static void step(float seconds) {
        for (int i = 0; i < Math.round(seconds / DT); i++) {
            // Input is polled before the controllers run, so a press or release made between ticks
            // is seen in the very next tick.
            Input.getInput().poll();
            time += DT;
            Controller.updateAll(DT, time);
            // Deferred kills are applied after every tick, so killed entities are gone before the
            // next tick and before any assert.
            Entity.applyDeferredKills();
        }
    }

    private static void key(int code, boolean down) {
        KeyEvent e = new KeyEvent(SOURCE, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code,
                KeyEvent.CHAR_UNDEFINED);
        if (down) {
            Input.getInput().keyPressed(e);
        }
        else {
            Input.getInput().keyReleased(e);
        }
    }

    private static void mouse(int id, int x) {
        // The cursor's y is always 300; only x varies, and the event names button 1 with a click
        // count of 1.
        MouseEvent e = new MouseEvent(SOURCE, id, 0, 0, x, 300, 1, false, MouseEvent.BUTTON1);
        // Every event is also delivered as a move, so the cursor position is set before any press
        // or release.
        Input.getInput().mouseMoved(e);
        if (id == MouseEvent.MOUSE_PRESSED) {
            Input.getInput().mousePressed(e);
        }
        else if (id == MouseEvent.MOUSE_RELEASED) {
            Input.getInput().mouseReleased(e);
        }
    }

    /**
     * The button is down for exactly one tick, then released for one tick.
     */
    private static void click() {
        mouse(MouseEvent.MOUSE_PRESSED, 1000);
        step(DT);
        mouse(MouseEvent.MOUSE_RELEASED, 1000);
        step(DT);
    }

    /**
     * Only living entities of the given template are returned.
     */
    private static List<Entity> all(EntityTemplate template) {
        List<Entity> found = new ArrayList<>();
        for (Iterator<Entity> it = Entity.getIterator(); it.hasNext();) {
            Entity e = it.next();
            if (e.Template == template && e.isAlive()) {
                found.add(e);
            }
        }
        return found;
    }

    private static Entity player() {
        List<Entity> players = all(EntityTemplate.Player);
        // Exactly one living player must exist.
        assertEquals(1, players.size());
        return players.get(0);
    }

    private static Vector2D position(Entity e) throws Exception {
        return ((PositionProperty) e.getProperty(PositionProperty.class)).value;
    }

    private static Vector2D velocity(Entity e) throws Exception {
        return ((VelocityProperty) e.getProperty(VelocityProperty.class)).value;
    }

    @Test
    public void theFirstUpdateSpawnsThePlayerAtASpawnPoint() throws Exception {
        step(DT);
        Vector2D at = position(player());
        float nearest = Float.MAX_VALUE;
        for (Entity spawn : all(EntityTemplate.Spawn)) {
            nearest = Math.min(nearest, position(spawn).subtract(at).getLength());
        }
        // The player must be within 1 unit of some spawn point after a single tick.
        assertEquals(0, nearest, 1);
        assertFalse(control.isDead());
        assertEquals(100, control.getLife(), 0);
    }

    @Test
    public void aHeldMoveKeyRunsThePlayerAndReleasingStopsIt() throws Exception {
        // The player spawns on the first tick, and the rest of the second passes before the start
        // position is read.
        step(1);
        Entity p = player();
        float x = position(p).getX();
        key(KeyEvent.VK_D, true);
        step(0.3f);
        key(KeyEvent.VK_D, false);
        // Moving more than 60 units in 36 ticks means an average above 200 units a second.
        assertTrue(position(p).getX() > x + 60);
        step(0.2f);
        // Within 24 ticks of the release, the horizontal velocity must be within 1 of zero.
        assertEquals(0, velocity(p).getX(), 1);
    }

    @Test
    public void theJumpKeyLiftsThePlayerOnlyFromTheGround() throws Exception {
        step(1);
        Entity p = player();
        float y = position(p).getY();
        key(KeyEvent.VK_SPACE, true);
        step(0.3f);
        key(KeyEvent.VK_SPACE, false);
        // Smaller y is higher here: the jump must lift the player more than 80 units in 0.3 s.
        assertTrue(position(p).getY() < y - 80);
        step(DT);
        float rising = velocity(p).getY();
        key(KeyEvent.VK_SPACE, true);
        step(0.1f);
        key(KeyEvent.VK_SPACE, false);
        // Pressing jump again while airborne must not lift the player; the y velocity keeps
        // growing, so the second press gives no new upward push.
        assertTrue(velocity(p).getY() > rising);
    }

    @Test
    public void aClickFiresTheSelectedWeaponAtTheCursorAndANumberKeyChangesIt() throws Exception {
        step(1);
        CameraTuple camera = new CameraTuple(all(EntityTemplate.Camera).get(0));
        // A zoom of 2 makes the crosshair check below cover a zoomed camera.
        camera.zoom.value = 2;
        click();
        assertEquals(1, all(EntityTemplate.MachinegunBullet).size());
        Vector2D crosshair = position(all(EntityTemplate.Crosshair).get(0));
        // The crosshair's world position, mapped back through the camera, must land on the click
        // point (1000, 300) within half a pixel.
        Vector2D onScreen = crosshair.transform(camera.getTransform(1));
        assertEquals(1000, onScreen.getX(), 0.5f);
        assertEquals(300, onScreen.getY(), 0.5f);

        key(KeyEvent.VK_4, true);
        step(DT);
        key(KeyEvent.VK_4, false);
        // Key 4 selects the rocket launcher.
        assertEquals(Weapon.ROCKETLAUNCHER, control.getWeaponUsed());
        step(1); // the launcher's refire time
        click();
        assertEquals(1, all(EntityTemplate.Rocket).size());
    }

    @Test
    public void theBodyBlinksWhileProtectedThenRunsAndFacesTheCrosshair() throws Exception {
        step(DT);
        SpriteSheetProperty body = player().getProperty(SpriteSheetProperty.class);
        // On the first tick the frame width is 0, which is the hidden phase of the protection
        // blink.
        assertEquals(0, body.frame.width);
        mouse(MouseEvent.MOUSE_MOVED, 100);
        step(3);
        // After 3 s the protection is over, and with the cursor at x 100 the standing frame facing
        // left begins at 4 * 72 = 288.
        assertEquals(4 * 72, body.frame.x); // standing, facing left
        mouse(MouseEvent.MOUSE_MOVED, 1200);
        key(KeyEvent.VK_D, true);
        step(0.2f);
        key(KeyEvent.VK_D, false);
        // The running frames facing right begin between 72 and 216.
        assertTrue(body.frame.x >= 72 && body.frame.x <= 3 * 72); // running, facing right
        assertEquals(72, body.frame.width);
    }

    @Test
    public void aPlayerAtZeroHealthStaysDeadForTheSpawnTimeThenIsBack() throws Exception {
        step(DT);
        Entity first = player();
        ((HealthProperty) first.getProperty(HealthProperty.class)).value = 0;
        // Two ticks let the controller see the zero health and the deferred kill take effect.
        step(2 * DT);
        assertFalse(first.isAlive());
        assertTrue(control.isDead());
        // getSpawnTime is the time left before respawn: just before it runs out the player is
        // still dead, and just after it a new player exists.
        assertEquals(PlayerController.RESPAWN_TIME, control.getSpawnTime(), 0.05f);
        step(control.getSpawnTime() - 0.1f);
        assertTrue(control.isDead());
        assertEquals(0, all(EntityTemplate.Player).size());
        step(0.2f);
        assertFalse(control.isDead());
        // The respawned player is a new entity, not the old one revived.
        assertNotSame(first, player());
        assertEquals(100, control.getLife(), 0);
    }

    @Test
    public void aKillByAnotherPlayersProjectileGivesThatConnectionAPoint() throws Exception {
        // a peer known to the session before the score tracker counts them
        Connection other = new Connection(InetAddress.getByName("127.0.0.2"));
        step(3.1f); // past the spawn protection
        Entity p = player();
        ((HealthProperty) p.getProperty(HealthProperty.class)).value = 1;
        // a bullet of the other player, as NetworkController.processEntityCreation makes it
        new Entity("Remote bullet", EntityTemplate.MachinegunBullet, new NetworkNoncanonicalProperty(other),
                new PositionProperty(position(p)), new VelocityProperty(Vector2D.ZERO));
        step(2 * DT);
        assertFalse(p.isAlive());
        ScoreTrackerController tracker = EntitySet.getEntitySet(ScoreTrackerController.class);
        // The point goes to the other connection, and this machine's score stays at 0.
        assertEquals(1, tracker.getScore(other));
        assertEquals(0, tracker.getMyScore());
    }

    @Test
    public void aPointForAPlayerWhoJoinedAfterTheTrackerIsCounted() throws Exception {
        ScoreTrackerController tracker = EntitySet.getEntitySet(ScoreTrackerController.class);
        Connection late = new Connection(InetAddress.getByName("127.0.0.3"));
        tracker.awardPoint(late);
        // The tracker must count a point for a connection created after the tracker itself.
        assertEquals(1, tracker.getScore(late));
    }

    @Test
    public void pointsScoredOnThisMachineCountDownWhenTakenAndEndTheGameAlone() throws Exception {
        NetworkSession.getNetworkSession().disconnectSession(); // no other player
        ScoreTrackerController tracker = EntitySet.getEntitySet(ScoreTrackerController.class);
        // a point token that names no scorer, as one for this machine is decoded
        Entity token = new Entity("Remote Entity 1", EntityTemplate.ScoreToken, new PointTokenProperty(null, (byte) 1));
        // Creating the token alone must raise this machine's score to 1.
        assertEquals(1, tracker.getMyScore());
        token.kill();
        Entity.applyDeferredKills();
        // Killing the token takes the point back, and the point was never filed under a null
        // connection.
        assertEquals(0, tracker.getMyScore());
        assertEquals(0, tracker.getScore(null));

        for (int i = 0; i < ScoreTrackerController.KILL_LIMIT; i++) {
            new Entity("Remote Entity " + i, EntityTemplate.ScoreToken, new PointTokenProperty(null, (byte) 1));
        }
        // KILL_LIMIT tokens must set GameOver as they are created, without any step of the game.
        assertTrue(Main.GameOver);
    }
}
