/*
 * Fires a spread of 8 pellets per mousePressed, at most once for each 1.0 of equipped time. Every
 * pellet spawns 40 units from the player toward the crosshair. Its direction is offset by a random
 * amount along v, and its speed is randomised from 1000 up to just under 1150. storedCharge
 * carries equipped time across weapon switches so the cooldown ignores time spent switched out.
 */
package calmevio.weapons;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.networkController.NetworkController;
import calmevio.physics.MotionTuple;
import calmevio.playercontrol.CrosshairTuple;
import calmevio.playercontrol.PlayerTuple;

public class Shotgun implements WeaponInterface {
	private static final float BULLET_SPEED = 1000.0f;
	private static final int PARTICLES = 8;
	private static final float SPREAD = 0.4f;
	private static final float FIRING_RATE = 1.0f;
	private float storedCharge = 0.0f;
	private float timeOfLastShot = -1.0f;
	
	@Override
	public void mouseDown(PlayerTuple player, CrosshairTuple crosshair,
			float time) {
	}

	@Override
	public void mousePressed(PlayerTuple player, CrosshairTuple crosshair, float time) {
		// Example: a shot at 1.0, a switch out at 1.4 (charge 0.4) and a switch back in at 5.0
		// make it ready again from 5.6.
		if (time - timeOfLastShot + storedCharge >= FIRING_RATE) {
			try {
				// Get vector to target
				MotionTuple motion = player.getMotion();
				Vector2D startPoint = motion.getPosition();
				Vector2D endPoint = crosshair.getPosition();
				Vector2D toCursor = endPoint.subtract(startPoint);
				Vector2D toCursorUnit = toCursor.normalize();
				// Every pellet of the shot pushes its aim along this vector by its own random
				// amount.
				final Vector2D v = toCursorUnit.getNormal();
		
				// Create pellet entities
				for (int i = 0; i < PARTICLES; i++) {
					// Uniform in [-0.2, 0.2), centred on the aim.
					final float direction = (float)(Math.random() * SPREAD) - SPREAD / 2;
					// From 1000 up to just under 1150.
					final float speed = (float)(1 + Math.random() * 0.15) * BULLET_SPEED;
					// With aim (1,0), v (0,1), direction 0.2 and speed 1000, the velocity is
					// (1000,200), so offset pellets also move a little faster than speed.
					Entity bullet = new Entity("Bullet", EntityTemplate.ShotgunPellet,
							new Property[] {
								new PositionProperty(
										motion.getPosition().add(toCursorUnit.scale(40))),
										new VelocityProperty(
												toCursorUnit.add(v.scale(direction)).scale(speed)),
												new NetworkCanonicalProperty(false)});
					bullet.registerController(EntitySet.getEntitySet(NetworkController.class));
				}
			}
			catch (PropertyException c) {
				// A PropertyException escapes as an Error; an EntityException ends the loop, so
				// the rest of that shot's pellets are not created.
				throw new Error(c);
			}
			catch (EntityException e) {
	    		System.err.println(e);
			}
			// The cooldown still restarts after an EntityException, since these lines follow the
			// catch blocks.
			timeOfLastShot = time;
			player.setLastFired(time);
			storedCharge = 0.0f;
		}
	}

	@Override
	public void mouseReleased(PlayerTuple player, CrosshairTuple crosshair, float time) {
	}

	@Override
	public void switchedIn(PlayerTuple player, CrosshairTuple crosshair, float time) {
		// The equipped clock restarts here, so time spent switched out is not counted.
		timeOfLastShot = time;
	}

	@Override
	public void switchedOut(PlayerTuple player, CrosshairTuple crosshair, float time) {
		// Banks the time held since the last shot or switch-in; a shot clears it.
		storedCharge += time - timeOfLastShot;
	}
}
