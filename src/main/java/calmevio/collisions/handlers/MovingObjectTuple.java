package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.ElasticityProperty;
import calmevio.physics.MotionTuple;

/**
 * Objects with properties for moving and colliding with a platform
 */
public class MovingObjectTuple extends HandlerTuple
{
	/**
	 * The elasticity of this object.
	 */
	private ElasticityProperty elasticity;
	
	/**
	 * The moving object's motion
	 */
	private MotionTuple motion;
	
	/**
	 * Creates a new tuple for the given Entity
	 * @param e: The Entity to get the tuple for
	 * @throws PropertyException if the object is missing properties needed to get a MovingObjectTuple 
	 */
	public MovingObjectTuple( Entity e ) throws PropertyException
	{
		super( e );
		// Elasticity and whatever MotionTuple requires must exist, or PropertyException is thrown.
		elasticity = e.getProperty( ElasticityProperty.class );
		motion = new MotionTuple(e);
	}
	
	/**
	 * Gets the elasticity of the tuple
	 * @return The elasticity of the tupple
	 */
	public float getElasticity()
	{
		// Read on every call, so a changed elasticity applies to the next collision.
		return elasticity.value;
	}
	
	/**
	 * Gets the motion of the tuple
	 * @return: The motion of the tuple
	 */
	public MotionTuple getMotion()
	{
		return motion;
	}
}
