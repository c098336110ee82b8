package calmevio.collisions.handlers;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;

/**
 * Applies an explosion impulse to a player on collison
 */
public class ExplosionHandler implements CollisionHandler
{

	@Override
	public void collides(HandlerTuple first, HandlerTuple second, float time)
	{
		// Accepts the pair in either order; roles come from the collision class, and a pair
		// without PLAYER or EXPLOSION throws IllegalArgumentException.
		HealthTuple player = playerOf( first, second );
		ExplosionTuple explosion = explosionOf(first, second);
		//Check to see if the given explosion has hit the player yet, and that the player has existed for at least 3 seconds
		if( !explosion.hasHit.Value && player.time.value >= 3f )
		{
			//Get the direction 
			Vector2D expToPlayer = player.motion.getPosition().subtract( explosion.position.value );
			Vector2D unitVec = expToPlayer.normalize();	
			float distance = expToPlayer.getLength();
			
			//Deal the damage, falling off over distance
			player.health.value -= explosion.damage.value - explosion.falloff.value * distance;
			
			//Credit the damage to the owner if it is a remote entity
			if( explosion.owner.damage.nonCanon != null )
			{
				System.out.println("Crediting damage to remote player");
				player.lastDamage.lastDamaged =  explosion.owner.damage;
			}
			
			//apply the impulse for the damage, falling off over distance
			player.motion.applyImpulse( unitVec.scale( explosion.expImp.value - explosion.expFall.value * distance ) );
			explosion.hasHit.Value = true;
		}
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException
	{
		CollisionClassProperty cc = e.getProperty( CollisionClassProperty.class );
		// The tuple type follows the collision class; explosionOf and playerOf cast on that basis.
		if( cc.value == CollisionClass.PLAYER )
			return new HealthTuple(e);
		else
			return new ExplosionTuple(e);
	}
	
	/**
	 * Get the ExplosionTuple for a given collision of two entities
	 * @param first: One collided object
	 * @param second: Another collided object
	 * @return: The ExplosionTuple of the object
	 */
	public ExplosionTuple explosionOf( HandlerTuple first, HandlerTuple second )
	{
		if (first.getColClass() == CollisionClass.EXPLOSION)
			return (ExplosionTuple)first;
		else if (second.getColClass() == CollisionClass.EXPLOSION)
			return (ExplosionTuple)second;
		else
			throw new IllegalArgumentException();
	}
	
	/**
	 * Gets the player tuple from a given collision of two entities
	 * @param first: One collided object
	 * @param second: Another collided object
	 * @return: The player Health tuple in the collision
	 */
	public HealthTuple playerOf( HandlerTuple first, HandlerTuple second )
	{
		if (first.getColClass() == CollisionClass.PLAYER)
			return (HealthTuple)first;
		else if (second.getColClass() == CollisionClass.PLAYER)
			return (HealthTuple)second;
		else
			throw new IllegalArgumentException();
	}

}
