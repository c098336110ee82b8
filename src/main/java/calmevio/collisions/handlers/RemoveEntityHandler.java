package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.networkController.NetworkController;

/**
 * Handles collision that result in the destruction of the "loser" entity
 * The destroyed entity does not necessarily have to be declared in the constructor
 */
public class RemoveEntityHandler implements CollisionHandler{
	/**
	 * Entity having this collision class will be considered winners and will survive,
	 * Entity not having this collision class will be considered the losers and will be removed
	 */
	public final CollisionClass Survivor;

	/**
	 * Entities with this collision class survive, and all others are removed.
	 */
	public RemoveEntityHandler(CollisionClass survivor){
		Survivor = survivor;
	}
	
	@Override
	public void collides(HandlerTuple a, HandlerTuple b, float time) {
		ProjectileTuple loser = loserOf(a, b);
		
		//Smoke 'em out
		Vector2D position = loser.getPosition();
		try {
			// A smoke puff is spawned at the loser's position. Any failure is printed and ignored,
			// so the loser is still killed below.
			Entity cloud  = new Entity("Smokecloud", EntityTemplate.SmokePuff, new Property[] {
					new PositionProperty(position),
					new NetworkCanonicalProperty(false)//Non Canon in constructor
			});
			cloud.registerController(EntitySet.getEntitySet(NetworkController.class));
		} catch (Exception e) {
			e.printStackTrace();
		
		}
		loser.getEntity().kill();
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException {
		CollisionClassProperty cc = e.getProperty(CollisionClassProperty.class);
		// Losers need a PositionProperty. A survivor gets a plain tuple because nothing is read
		// from it.
		if (cc.value != Survivor){
			return new ProjectileTuple(e);
		}else{
			return new HandlerTuple(e);
		}
	}
	
	private ProjectileTuple loserOf(HandlerTuple a, HandlerTuple b){
		// If neither argument is a survivor, a is chosen, so only one entity is removed per call.
		if (a.getColClass() != Survivor){
			return (ProjectileTuple) a;
		}else if (b.getColClass() != Survivor){
			return (ProjectileTuple) b;
		}else{
			throw new IllegalArgumentException("One argument must not be a " + Survivor);
		}
	}

}
