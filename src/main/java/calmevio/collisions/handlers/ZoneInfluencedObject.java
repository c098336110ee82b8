package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.GravityProperty;
import calmevio.physics.MotionTuple;

/**
 * A read access HandlerTuple for objects caught within a Zone of any sort, adapt the properties as more are required.
 */
public class ZoneInfluencedObject extends HandlerTuple{
	public final GravityProperty Grav;
	public final MotionTuple Motion;
	/**
	 * Throws PropertyException if there is no GravityProperty, or if the MotionTuple cannot be
	 * built.
	 */
	public ZoneInfluencedObject(Entity e) throws PropertyException {
		super(e);
		Motion = new MotionTuple(e);
		Grav = e.getProperty(GravityProperty.class);
	}
}
