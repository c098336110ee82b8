package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.physics.MotionTuple;

/**
 * Resolves a moving object against a LANDSCAPE entity by pushing it out and bouncing it. Any
 * entity that is not LANDSCAPE is treated as the moving side.
 */
public class PlatformPusher implements CollisionHandler {
	/**
	 * Speeds below this value get no bounce. The check uses the squared value (50 gives 2500), so
	 * no square root is taken.
	 */
	private static final float STOP_THRESHOLD = 50;
	private static final float STOP_THRESHOLD_SQUARED = STOP_THRESHOLD*STOP_THRESHOLD;
	
	@Override
	public void collides(HandlerTuple a, HandlerTuple b, float time) {
		PlatformTuple platform = platformOf(a, b);
		MovingObjectTuple moving = movingOf(a, b);
		
		Vector2D pushOut = platform.getShape().push(moving.getShape());
		// The combined restitution is a product, so if either side has elasticity 0 there is no
		// bounce. For example, 0.5 and 0.8 give 0.4.
		float restitution = platform.getElasticity() * moving.getElasticity();
		
		resolveCollision(moving, pushOut, restitution);
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException {
		CollisionClassProperty type = e.getProperty(CollisionClassProperty.class);
		if (type.value == CollisionClass.LANDSCAPE) {
			return new PlatformTuple(e);
		} else {
			return new MovingObjectTuple(e);
		}
	}
	
	/**
	 * This method rebounds an object and generates a displacement
	 * @param item
	 * @param pushOut The vector by which the item will be ejected from the object it collided with
	 * @param restitution The coefficient of the collision
	 */
	private void resolveCollision(MovingObjectTuple item, 
			Vector2D pushOut, float restitution) {
		// Split the push direction to apply the correct force
		Vector2D unitPush = pushOut.normalize();
		
		// Determine whether the velocity is too low to apply
		// any bounce
		restitution *= item.getMotion().getVelocity().getLengthSq() < STOP_THRESHOLD_SQUARED ? 0 : 1;
		
		// The properties this collision will modify directly
		MotionTuple motion = item.getMotion();
		
		// Compute the pushout and impulse
		Vector2D displacement = pushOut.scale(1 + restitution);
		// The displacement above overshoots by the restitution, so 0.4 moves the object 1.4 times
		// the overlap. perpComponent is the velocity along the push direction.
		float perpComponent = unitPush.dotProduct(motion.getVelocity());
		Vector2D impulse;
		// A negative value means the object is moving into the platform. With perpComponent -10
		// and restitution 0.4 the impulse is 14, which leaves +4 outward. A non-negative value
		// means it is already separating, so no impulse is added.
		if (perpComponent < 0) {
			impulse = unitPush.scale(-(1 + restitution) * perpComponent);
		} else {
			impulse = Vector2D.ZERO;
		}
		
		// Apply the displacement, ensuring no other collision handlers are conflicting
		ensurePushout(motion, unitPush, displacement);
		ensureImpulse(motion, unitPush, impulse);
	}
	
	/**
	 * If a handler has already displaced this object, only the push beyond that earlier push along
	 * unitPush is added. For example, existing 3 and this 5 adds 2. An existing push pointing
	 * inward adds the full push.
	 */
	private void ensurePushout(MotionTuple motion, Vector2D unitPush, Vector2D displacement) {
		if (!motion.getDisplacement().equals(Vector2D.ZERO)) {
			float existingPush = unitPush.dotProduct(motion.getDisplacement());
			float thisPush = unitPush.dotProduct(displacement);
			if (thisPush > existingPush) {
				displacement = unitPush.scale(existingPush < 0 ? thisPush : thisPush - existingPush);
			} else {
				displacement = Vector2D.ZERO;
			}
		}
		motion.applyDisplacement(motion.getDisplacement().add(displacement));
	}
	
	/**
	 * Same rule as ensurePushout, but applied to impulses.
	 */
	private void ensureImpulse(MotionTuple motion, Vector2D unitPush, Vector2D impulse) {
		if (!motion.getImpulse().equals(Vector2D.ZERO)) {
			float existingImpulse = unitPush.dotProduct(motion.getImpulse());
			float thisImpulse = unitPush.dotProduct(impulse);
			if (thisImpulse > existingImpulse) {
				impulse = unitPush.scale(existingImpulse < 0 ? thisImpulse : thisImpulse - existingImpulse);
			} else {
				impulse = Vector2D.ZERO;
			}
		}
		motion.applyImpulse(impulse);
	}
	
	/**
	 * Throws if neither argument is LANDSCAPE. The cast assumes the tuple came from getTuple.
	 */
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
	 * Returns the first argument that is not LANDSCAPE.
	 */
	private MovingObjectTuple movingOf(HandlerTuple a, HandlerTuple b) {
		if (a.getColClass() != CollisionClass.LANDSCAPE) {
			return (MovingObjectTuple) a;
		} else if (b.getColClass() != CollisionClass.LANDSCAPE) {
			return (MovingObjectTuple) b;
		} else {
			throw new IllegalArgumentException("One argument must be a moving object");
		}
	}
}
