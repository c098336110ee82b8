package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;

/**
 * This class handles the collisions of a player with landscape
 * it modifies the LAST_ON_GROUND property in response to collisions
 */
public class PlayerCollisionHandler implements CollisionHandler {
	PlatformPusher platformPusher;
	
	public PlayerCollisionHandler(){
		platformPusher = new PlatformPusher();
	}
	
	@Override
	public void collides(HandlerTuple a, HandlerTuple b, float time) {
		PlatformTuple platform = platformOf(a, b);
		PlayerCollisionTuple player = playerOf(a, b);
		
		//moves the player out of the platform ensuring no going over or through the platform
		platformPusher.collides(platform, player.getMovingTuple(), time);
		// Computed separately from the pusher's vector, from the shapes as they stand after that
		// call.
		Vector2D pushOut = platform.getShape().push(player.getShape());
		
		float angle = player.getOrientation();
		// Orientation 0 gives (0, -1). A dot product of at least .3 between unit vectors means the
		// push is within about 72 degrees of localUp.
		Vector2D localUp = new Vector2D(
				(float) Math.sin(angle),
				-(float) Math.cos(angle)
				);
		
		//records the time as last on ground when the platform pushes the player
		//roughly along its local up direction
		if( pushOut.normalize().dotProduct(localUp) >=.3) {
			player.setLastOnGround(time);
		}
		
		//finishes ascent if touches a solid object
		Vector2D jumpImpulseDown = player.getJumpAscentDirection();
		// Set to -1 when the push is more than .3 along the normalized jump ascent direction.
		if (pushOut.normalize().dotProduct(jumpImpulseDown.normalize()) > .3) {
			player.setJumpAscent(-1);
		}
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException {
		// Anything other than LANDSCAPE or PLAYER gets an IllegalArgumentException.
		CollisionClass type = ((CollisionClassProperty) e.getProperty(CollisionClassProperty.class)).value;
		if (type == CollisionClass.LANDSCAPE) {
			return new PlatformTuple(e);
		} else if (type == CollisionClass.PLAYER) {
			return new PlayerCollisionTuple(e);
		}
		throw new IllegalArgumentException("This handler can only handle players and platforms");
	}
	
	private PlatformTuple platformOf(HandlerTuple a, HandlerTuple b){
		if (a.getColClass() == CollisionClass.LANDSCAPE) {
			return (PlatformTuple) a;
		} else if (b.getColClass() == CollisionClass.LANDSCAPE) {
			return (PlatformTuple) b;
		} else {
			throw new IllegalArgumentException("One argument must be a platform");
		}
	}
	
	/**
	 * Casts the first argument that is not LANDSCAPE to PlayerCollisionTuple.
	 */
	private PlayerCollisionTuple playerOf(HandlerTuple a, HandlerTuple b) {
		if (a.getColClass() != CollisionClass.LANDSCAPE) {
			return (PlayerCollisionTuple) a;
		} else if (b.getColClass() != CollisionClass.LANDSCAPE) {
			return (PlayerCollisionTuple) b;
		} else {
			throw new IllegalArgumentException("One argument must be a moving object");
		}
	}
}
