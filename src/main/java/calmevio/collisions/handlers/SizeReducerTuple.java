package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.ObjectShapeProperty;

/**
 * The constructor throws PropertyException when there is no ObjectShapeProperty.
 */
public class SizeReducerTuple extends HandlerTuple {

	/**
	 * Public so SizeReducerHandler can replace the shape value directly.
	 */
	public ObjectShapeProperty shape;
	
	/**
	 * @param e The entity being represented by this tuple
	 * @throws PropertyException If the entity lacks the necessary properties
	 */
	public SizeReducerTuple(Entity e) throws PropertyException {
		super(e);
		shape = e.getProperty(ObjectShapeProperty.class);
	}
}
