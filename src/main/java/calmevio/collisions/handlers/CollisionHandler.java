package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;

/**
 * Handles collisions between entities. Two methods are used: collides(), which does the actual responding to the objects,
 * and getTuple(), which gets the data that's useful for a collision.
 */
public interface CollisionHandler
{
	/**
	 * Handles a collision between two objects
	 * @param objA: The first object
	 * @param objB: The other object
	 * @param time: The number of seconds that have passed
	 */
	public void collides( HandlerTuple objA, HandlerTuple objB, float time );
	
	/**
	 * Gets the HandlerTuple for the given entity
	 * @param e: The entity
	 * @throws PropertyException If the collision handler needs a property from an entity that the entity doesn't have
	 * @return A HandlerTuple containing the entity properties useful for handling a collision of the given class
	 */
	public HandlerTuple getTuple( Entity e ) throws PropertyException;
}
