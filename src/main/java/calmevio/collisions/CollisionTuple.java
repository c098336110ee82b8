package calmevio.collisions;

import calmevio.collisions.handlers.HandlerTuple;
import calmevio.collisions.shapes.Shape2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.WorldShapeProperty;

import java.util.EnumMap;

/**
 * A pairing of the information used for Collisions in the game
 */
public class CollisionTuple
{
	/**
	 * The entity shape
	 */
	private WorldShapeProperty shape;
	
	/**
	 * The entity CollisionClass
	 */
	private CollisionClassProperty colClass;
	
	/**
	 * The HandlerTuples used for handling the collision, indexed by the CollisionClass of the other entity
	 */
	private EnumMap<CollisionClass, HandlerTuple> handlers;
	
	/**
	 * Gets an CollisionTuple for an Entity
	 * @param e: The Entity
	 * @throws PropertyException if the Entity is missing properties needed for CollisionHandling
	 */
	public CollisionTuple( Entity e ) throws PropertyException
	{
		// Both properties are required; a missing one throws PropertyException and the entity is
		// not registered.
		shape = e.getProperty( WorldShapeProperty.class );
		colClass = e.getProperty( CollisionClassProperty.class );
		
		//Now, we need handlers
		CollisionClass collisionClass = colClass.value;
		
		handlers = new EnumMap<CollisionClass, HandlerTuple>( CollisionClass.class );
		// Tuples are built once, here, using this class's own handlers. getHandlerTuple returns
		// null for any class this one does not collide with.
		for( CollisionClass other : CollisionClass.values() )
			if( collisionClass.collidesWith( other ) )
				handlers.put( other, collisionClass.getHandler( other ).getTuple( e ) );
		
	}
	
	/**
	 * Get the shape of the CollisionTuple instance
	 * @return: The Shape2D of the entity
	 */
	public Shape2D getShape()
	{
		// Read through the property on every call, so it follows later changes to the entity's
		// shape.
		return shape.value;
	}
	
	/**
	 * Gets the CollisionClass of the CollisionTuple
	 * @return The CollisionClass associated with this CollisionTuple
	 */
	public CollisionClass getColClass()
	{
		return colClass.value;
	}
	
	/**
	 * Get the handler tuple used for handling the events resulting from a collision with the given collision class
	 * @param c: The collision class to get the handler for
	 * @return: The handler tuple to use
	 */
	public HandlerTuple getHandlerTuple( CollisionClass c )
	{
		return handlers.get( c );
	}
	
	/**
	 * Gets the associated Entity
	 * @return The associated Entity
	 */
	public Entity getParent()
	{
		// The entity is taken as the parent of the class property.
		return this.colClass.getParent();
	}
}
