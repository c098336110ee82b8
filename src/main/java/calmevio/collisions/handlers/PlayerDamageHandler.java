/*
 * Applies damage when a player touches a non-player entity. getTuple wraps players as HealthTuple
 * and everything else as DamageTuple, and collides picks each side by collision class. It then
 * subtracts the damage, records non-canonical sources and kills the damaging entity.
 */
package calmevio.collisions.handlers;

import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;

public class PlayerDamageHandler implements CollisionHandler {
	@Override
	public void collides(HandlerTuple a, HandlerTuple b, float time) {
		HealthTuple h = healthOf(a, b);
		DamageTuple d = damageOf(a, b);

		// Returns unless the player is local, the damager is not, and the player's time value is
		// at least 3; for example, a time of 2.5 deals no damage.
		if (!h.isLocal || d.isLocal || h.time.value < 3f)
			return;

		h.health.value -= d.damage.value;

		// Local damagers have already returned, so a damager without a non-canonical property
		// always throws here, after the health has been reduced.
		if (d.nonCanon != null){
			//Non canonical projectile, remember it as the last source of damage
			h.lastDamage.lastDamaged = d;
		}else if (!d.isLocal){
			throw new IllegalStateException("Should have a non canonical property");
		}

		//Anything that hit happens to die
		d.getEntity().kill();
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException {
		CollisionClassProperty c = e.getProperty(CollisionClassProperty.class);
		if (c.value == CollisionClass.PLAYER){
			return new HealthTuple(e);
		}else{
			return new DamageTuple(e);
		}
	}
	
	public HealthTuple healthOf(HandlerTuple a, HandlerTuple b){
		if (a.getColClass() == CollisionClass.PLAYER){
			return (HealthTuple) a;
		}else if (b.getColClass() == CollisionClass.PLAYER){
			return (HealthTuple) b;
		}else{
			throw new IllegalArgumentException("One handlertuple must be a player");
		}
	}
	
	/**
	 * If both tuples are players this throws. If neither is a player, it returns the first tuple.
	 */
	public DamageTuple damageOf(HandlerTuple a, HandlerTuple b){
		if (a.getColClass() != CollisionClass.PLAYER){
			return (DamageTuple) a;
		}else if (b.getColClass() != CollisionClass.PLAYER){
			return (DamageTuple) b;
		}else{
			throw new IllegalArgumentException("One handlertuple must be a player");
		}
	}

}
