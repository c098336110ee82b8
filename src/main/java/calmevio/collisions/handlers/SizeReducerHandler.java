/*
 * Shrinks a circular entity by how deeply it overlaps landscape, and kills it once the overlap
 * reaches its radius. getTuple wraps landscape as PlatformTuple and everything else as
 * SizeReducerTuple. collides sorts the pair by collision class and measures the depth from the
 * platform's push-out vector. It then replaces the entity's shape property with a smaller circle.
 */
package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.shapes.Circle2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;

/**
 * This handler reduces the size of the circle on collision
 * Once the circle has been reduced to zero the object is destroyed.
 */
public class SizeReducerHandler implements CollisionHandler {
	@Override
	public void collides(HandlerTuple a, HandlerTuple b, float time) {
		PlatformTuple platform = platformOf(a, b);
		SizeReducerTuple shrinker = shrinkerOf(a, b);
		
		Vector2D pushOut = platform.getShape().push(shrinker.getShape());
		float intersectionDepth = pushOut.getLength();
		// Assumes the shrinker's shape is a Circle2D; any other shape throws ClassCastException.
		Circle2D shrinkerShape = (Circle2D) shrinker.getShape();
		
		// Radius 10 with a push-out length of 4 gives a new radius of 6, while a depth of 10 or
		// more kills the entity.
		if (intersectionDepth >= shrinkerShape.getRadius()) {
			shrinker.getEntity().kill();
		} else {
			// The replacement circle is centred on Vector2D.ZERO rather than copying the old
			// circle's centre.
			shrinker.shape.value = new Circle2D(Vector2D.ZERO, shrinkerShape.getRadius() - intersectionDepth);
		}
	}
	
	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException {
		CollisionClassProperty colClass = e.getProperty(CollisionClassProperty.class);
		if (colClass.value == CollisionClass.LANDSCAPE) {
			return new PlatformTuple(e);
		} else {
			return new SizeReducerTuple(e);
		}
	}
	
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
	 * When both tuples are landscape, platformOf returns the first one and this method throws.
	 */
	private SizeReducerTuple shrinkerOf(HandlerTuple a, HandlerTuple b){
		if (a.getColClass() != CollisionClass.LANDSCAPE) {
			return (SizeReducerTuple) a;
		} else if (b.getColClass() != CollisionClass.LANDSCAPE) {
			return (SizeReducerTuple) b;
		} else {
			throw new IllegalArgumentException("One argument must be a shrinking object");
		}
	}
}
