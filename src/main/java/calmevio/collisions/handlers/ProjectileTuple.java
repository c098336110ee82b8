package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.PositionProperty;

/**
 * Exposes an entity's position. The constructor throws PropertyException when there is no
 * PositionProperty.
 */
public class ProjectileTuple extends HandlerTuple{
		private PositionProperty position;
	
	/**
	 * @param e The entity being represented by this tuple
	 * @throws PropertyException If the entity lacks the necessary properties
	 */
	public ProjectileTuple(Entity e) throws PropertyException {
		super(e);
		
		position = e.getProperty(PositionProperty.class);
	}
	
	/**
	 * Returns the property's vector as held.
	 */
	public Vector2D getPosition(){
		return position.value;
	}
}
