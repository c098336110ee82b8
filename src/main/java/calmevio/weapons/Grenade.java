/*
 * Throws a grenade in three steps. mousePressed spawns it at the player with zero velocity and
 * keeps its position and velocity properties. While it is cooking, mouseDown holds it at the
 * player. mouseReleased writes the throw velocity into the kept property. Keeping the property
 * objects lets the weapon steer the entity after it is created, and presses are limited to one
 * grenade per 2 time units.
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
import calmevio.playercontrol.CrosshairTuple;
import calmevio.playercontrol.PlayerTuple;

public class Grenade implements WeaponInterface {

	private PositionProperty position;
	private VelocityProperty velocity;
	/**
	 * True from a successful mousePressed until the next mouseReleased.
	 */
	private boolean cooking = false;
	private float timeLastFired = -1;
	
	private static final float REFIRE_RATE = 2;
	private static final float maxVel = 800;
	/**
	 * Squared cap, compared with getLengthSq so the throw check needs no square root.
	 */
	private static final float maxVelSqr = maxVel * maxVel;
	
	@Override
	public void mouseDown(PlayerTuple player, CrosshairTuple crosshair, float time) {
		if (cooking && position!=null){
			// Writing value moves the existing grenade entity to the player's current position.
			position.value = player.getMotion().getPosition();
		}
	}

	@Override
	public void mousePressed(PlayerTuple player, CrosshairTuple crosshair, float time) {
		// Timed from the press; a creation that throws leaves timeLastFired and cooking unchanged,
		// so the release after it does nothing.
		if (time - timeLastFired >= REFIRE_RATE){
			try {
				// Create a grenade at the player's position with zero velocity
				
				position = new PositionProperty(player.getMotion().getPosition());
				velocity = new VelocityProperty(Vector2D.ZERO);
				Entity grenade = new Entity("Grenade", EntityTemplate.Grenade, 
					new Property[] {
						position,
						velocity,
						new NetworkCanonicalProperty(true)
				});
				grenade.registerController(EntitySet.getEntitySet(NetworkController.class));
				cooking = true;
				timeLastFired = time;
			} catch (PropertyException e) {
				System.out.println(e);
			} catch (EntityException e) {
				System.out.println(e);
			}
		}
	}

	@Override
	public void mouseReleased(PlayerTuple player, CrosshairTuple crosshair, float time) {
		
		if (cooking){
			Vector2D throwVector = crosshair.getPosition().subtract(
					player.getMotion().getPosition());
			// Throw speed is twice the distance to the crosshair, capped at 800: 300 units away
			// gives 600, while 500 away gives 1000, cut to 800 in the same direction.
			throwVector = throwVector.scale(2);
			float lengthSq = throwVector.getLengthSq();
			if (lengthSq > maxVelSqr){
				throwVector = throwVector.normalize().scale(maxVel);
			}
			
			// if there is a player, add the player's velocity to the grenade's
			if (player != null){
				velocity.value = throwVector.add(player.getMotion().getVelocity());
			}
			else {
				velocity.value = throwVector;
			}
			
			// release the thrown grenade's properties
			position = null;
			velocity = null;
			cooking = false;
			player.setLastFired(time);
		}
	}

	@Override
	public void switchedIn(PlayerTuple player, CrosshairTuple crosshair, float time) {

	}

	@Override
	public void switchedOut(PlayerTuple player, CrosshairTuple crosshair, float time) {

	}

}
