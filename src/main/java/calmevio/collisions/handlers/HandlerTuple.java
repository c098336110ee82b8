package calmevio.collisions.handlers;

import calmevio.collisions.CollisionClass;
import calmevio.collisions.shapes.Shape2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.WorldShapeProperty;

/**
 * Tuple indicating properties used in the process of a Collision
 */
public class HandlerTuple
{
	/**
	 * The CollisionClass for responding to the object
	 */
	private CollisionClassProperty colClass;
	
	/**
	 * The shape of the object for detecting the collision
	 */
	private WorldShapeProperty shape;
	

	/**
	 * Creates a new Handler Tuple for the given entity
	 * @param e: The Entity to make the tuple for
	 * @throws PropertyException if the Entity is missing properties needed for CollisionHandling
	 */
	public HandlerTuple( Entity e ) throws PropertyException
	{	
		// Every handler's tuple starts here, so each colliding entity needs both properties.
		colClass = e.getProperty( CollisionClassProperty.class );
		shape = e.getProperty( WorldShapeProperty.class );

	}
	
	/**
	 * Gets the CollisionClass of the tuple
	 * @return the CollisionClass (Used by Classes that extend HandlerTuple
	 */
	public CollisionClass getColClass()
	{
		// Read through the property, so it follows later changes to the entity's class.
		return this.colClass.value;
	}

	/**
	 * Get the shape of the HandlerTuple instance
	 * @return: The Shape2D of the entity
	 */
	public Shape2D getShape()
	{
		return shape.value;
	}
	
	public Entity getEntity()
	{
		// The entity is taken as the parent of the shape property.
		return shape.getParent();
	}
}
