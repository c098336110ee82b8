/*
 * Gathers a player entity's collision-related properties so that PlayerCollisionHandler can read
 * the player's orientation and jump direction and update its ground time and jump ascent. The
 * setters assign to the `value` fields of the property objects fetched in the constructor. The
 * embedded moving-object tuple lets PlatformPusher treat the same entity as an ordinary moving
 * object.
 */
package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.JumpAscentDirectionProperty;
import calmevio.entities.properties.JumpAscentProperty;
import calmevio.entities.properties.LastOnGroundProperty;
import calmevio.entities.properties.OrientationProperty;

public class PlayerCollisionTuple extends HandlerTuple {
	private MovingObjectTuple moving;
	private LastOnGroundProperty lastOnGround;
	private OrientationProperty orientation;
	private JumpAscentProperty jumpAscent;
	private JumpAscentDirectionProperty jumpDirection;

	/**
	 * @param e The entity being represented by this tuple
	 * @throws PropertyException If the entity lacks the necessary properties
	 */
	public PlayerCollisionTuple(Entity e) throws PropertyException {
		super(e);
		
		// A second tuple over the same entity, handed to PlatformPusher so the player is pushed
		// out of platforms like any moving object.
		moving = new MovingObjectTuple(e);
		lastOnGround = e.getProperty(LastOnGroundProperty.class);
		orientation = e.getProperty(OrientationProperty.class);
		jumpAscent = e.getProperty(JumpAscentProperty.class);
		jumpDirection = e.getProperty(JumpAscentDirectionProperty.class);
	}

	public float getLastOnGround() {
		return lastOnGround.value;
	}

	public void setLastOnGround(float newState) {
		lastOnGround.value = newState;
	}
	
	public float getOrientation() {
		return orientation.getValue();
	}
	
	public Vector2D getJumpAscentDirection() {
		return jumpDirection.value;
	}
	
	public float getJumpAscent() {
		return jumpAscent.value;
	}
	
	/**
	 * The collision handler writes -1 here to end an ascent once the player touches a solid
	 * surface.
	 */
	public void setJumpAscent(float newValue) {
		jumpAscent.value = newValue;
	}
	
	public MovingObjectTuple getMovingTuple() {
		return moving;
	}

}
