/*
 * Pairs an entity's gravity property with a MotionTuple, so the entity also needs every property
 * that MotionTuple fetches.
 */
package calmevio.physics;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.GravityProperty;

public class GravityTuple {
	public final GravityProperty Grav;
	public final MotionTuple Motion;
	
	public GravityTuple(Entity e) throws PropertyException {
		Grav=e.getProperty(GravityProperty.class);
		Motion=new MotionTuple(e);
	}
}
