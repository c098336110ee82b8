package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.physics.MotionTuple;

/**
 * A pusher will apply a perpendicular velocity to a moving object colliding into a platform
 */
public class FrictionPusher implements CollisionHandler
{
	/**
	 * The minimum speed an object must be moving for this CollisionHandler to bounce it off the wall
	 */
	private static final float STOP_THRESHOLD = 50f;
	/**
	 * Compared with squared speed to avoid a square root: 50 becomes 2500.
	 */
	private static final float STOP_THRESHOLD_SQUARED = STOP_THRESHOLD * STOP_THRESHOLD;
	
	@Override
	public void collides( HandlerTuple first , HandlerTuple second, float time )
	{
		PlatformTuple platform = platformOf(first, second);
		FrictionTuple moving = movingOf(first, second);
		
		//Get the push from the platform collision
		Vector2D pushOut = platform.getShape().push( moving.getShape() );
		
		//Combine the elasticities of both objects
		float restitution = platform.getElasticity() * moving.getElasticity();
		
		resolveCollision(moving, pushOut, restitution);
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException
	{
		CollisionClassProperty type = e.getProperty( CollisionClassProperty.class );
		if( type.value == CollisionClass.LANDSCAPE) 
			return new PlatformTuple(e);
		else
			return new FrictionTuple(e);
	}
	
	private void resolveCollision( FrictionTuple item, Vector2D pushOut, float restitution )
	{
		Vector2D unitPush = pushOut.normalize();
		//Remove the restitution if the object is moving slowly. This will cause sliding on the floor, instead of bouncing around
		restitution = item.getMotion().getVelocity().getLengthSq() < STOP_THRESHOLD_SQUARED ? 0 : restitution;
		
		//Now, we need the displacement magnitude, and the impulse
		MotionTuple motion = item.getMotion();
		
		// With restitution 0.4 the object is moved 1.4 times the overlap.
		Vector2D displacement = pushOut.scale( 1f + restitution );
		//Get velocities in and perpendicular to the direction of the push
		float perpComponent = unitPush.dotProduct( motion.getVelocity() );
		float parallelComponent = unitPush.getNormal().dotProduct( motion.getVelocity() );
		//Reflect velocity away from the direction of the push
		Vector2D impulse = perpComponent < 0f ? unitPush.scale( -(1f+ restitution) * perpComponent ) : Vector2D.ZERO;
		//Slow the motion along the surface by the friction
		Vector2D slowDown = unitPush.getNormal().scale( -parallelComponent * item.friction.value );
		
		//Select the displacement carefully, then apply it. Take the vector that pushes the object out the most
		ensurePushout( motion, unitPush, displacement );		
		//And ensure the impulse
		ensureImpulse ( motion, unitPush, impulse );

		motion.applyAcceleration( slowDown );
	}
	
	/**
	 * When a displacement is already queued this step, only the part along unitPush beyond it is
	 * added. Existing 3 and new 5 add 2; existing -1 and new 5 add 5; existing 3 and new 2 add
	 * nothing.
	 */
	private void ensurePushout( MotionTuple motion,  Vector2D unitPush, Vector2D displacement )
	{
		if( !motion.getDisplacement().equals( Vector2D.ZERO ) )
		{
			float existingPush = unitPush.dotProduct( motion.getDisplacement() );
			float thisPush = unitPush.dotProduct( displacement );
			if( thisPush > existingPush )
				displacement = unitPush.scale( existingPush < 0 ? thisPush : thisPush - existingPush  );
			else
				displacement = Vector2D.ZERO;
		}
		motion.applyDisplacement( motion.getDisplacement().add( displacement ) );
	}
	
	/**
	 * Same rule as ensurePushout, applied to the impulse along unitPush.
	 */
	private void ensureImpulse(  MotionTuple motion,  Vector2D unitPush, Vector2D impulse )
	{
		if( !motion.getImpulse().equals( Vector2D.ZERO ) )
		{
			float existingImpulse = unitPush.dotProduct( motion.getImpulse() );
			float thisImpulse = unitPush.dotProduct( impulse );
			if( thisImpulse > existingImpulse )
				impulse = unitPush.scale( existingImpulse < 0 ? thisImpulse : thisImpulse - existingImpulse  );
			else
				impulse = Vector2D.ZERO;
		}
		motion.applyImpulse( impulse );
	}
	
	/**
	 * Gets the PlatformTuple in a given collision
	 * @param first: One collided object
	 * @param second: Another collided object
	 * @return: The platform among the collided objects
	 */
	private PlatformTuple platformOf( HandlerTuple first, HandlerTuple second  )
	{
		if (first.getColClass() == CollisionClass.LANDSCAPE )
			return (PlatformTuple)first;
		else if (second.getColClass() == CollisionClass.LANDSCAPE)
			return (PlatformTuple)second;
		else
			throw new IllegalArgumentException( "One argument must be a platform" );
	}
	
	/**
	 * Gets the FrictionTuple in a given collision
	 * @param first: One collided object
	 * @param second: Another collided object
	 * @return The object collided by the platform
	 */
	private FrictionTuple movingOf( HandlerTuple first, HandlerTuple second )
	{
		// Whichever tuple is not LANDSCAPE is taken; two LANDSCAPE tuples throw.
		if (first.getColClass() != CollisionClass.LANDSCAPE)
			return (FrictionTuple)first;
		else if (second.getColClass() != CollisionClass.LANDSCAPE)
			return (FrictionTuple)second;
		else
			throw new IllegalArgumentException( "One argument must be a moving object" );
	}
}
