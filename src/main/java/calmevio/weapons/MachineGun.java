/*
 * Fires machine-gun bullets from mouseDown, at most one for each 0.1 of equipped time. Each bullet
 * spawns 60 units from the player toward the crosshair and travels at 600 units/s in that
 * direction, without adding the player's velocity. switchedIn and switchedOut bank into
 * storedCharge the time held since the last shot, so the cooldown counts only time the weapon is
 * equipped.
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

public class MachineGun implements WeaponInterface {
	private static final float REFIRE_RATE = 0.1f;
	private static final float BULLET_SPEED = 600.0f;
	private static final float SPAWN_DISTANCE = 60.0f;
	private float storedCharge = 0.0f;
	private float timeOfLastShot = -1.0f;

	@Override
	public void mouseDown(PlayerTuple player, CrosshairTuple crosshair, float time) {
		// Example: a shot at 3.00, a switch out at 3.07 (charge 0.07) and a switch back in at 8.00
		// let it fire again from 8.03.
		if (time - timeOfLastShot + storedCharge >= REFIRE_RATE) {
			try {
				// Get vector to target
				MotionTuple motion = player.getMotion();
				Vector2D startPoint = motion.getPosition();
				Vector2D endPoint = crosshair.getPosition();
				Vector2D toCursor = endPoint.subtract(startPoint);
				// Example: crosshair 100 units straight right of the player gives unit (1,0), a
				// spawn point 60 units right and a velocity of (600,0).
				Vector2D toCursorUnit = toCursor.normalize();

				// Create bullet entity
				Entity bullet = new Entity("Bullet", EntityTemplate.MachinegunBullet,
						new Property[] {
							new PositionProperty(
								motion.getPosition().add(toCursorUnit.scale(SPAWN_DISTANCE))),
							new VelocityProperty(
								toCursorUnit.scale(BULLET_SPEED)),
							new NetworkCanonicalProperty(false)});
				bullet.registerController(EntitySet.getEntitySet(NetworkController.class));
			}
			catch (PropertyException c) {
				System.out.println(c);
			}
			catch (EntityException e) {
				System.out.println(e);
			}
			// The cooldown and charge reset even if creating the entity threw, since these lines
			// follow the catch blocks.
			timeOfLastShot = time;
			player.setLastFired(time);
			storedCharge = 0.0f;
		}
	}

	@Override
	public void mousePressed(PlayerTuple player, CrosshairTuple crosshair,float time) {
	}

	@Override
	public void mouseReleased(PlayerTuple player, CrosshairTuple crosshair,float time) {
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
