package calmevio.collisions;

import calmevio.collisions.handlers.CollisionHandler;
import calmevio.collisions.handlers.ExplosionHandler;
import calmevio.collisions.handlers.FrictionPusher;
import calmevio.collisions.handlers.PhysicsZoneHandler;
import calmevio.collisions.handlers.PlayerCollisionHandler;
import calmevio.collisions.handlers.PlayerDamageHandler;
import calmevio.collisions.handlers.RemoveEntityHandler;
import calmevio.collisions.handlers.SizeReducerHandler;

import java.util.EnumMap;

/**
 * What kind of collision an entity raises, and responds to
 */
public enum CollisionClass
{
	/**
	 * The declaration order matters: CollisionDetector visits each pair of classes only once, from
	 * the class declared earlier, so only that class's mapping for the pair is consulted.
	 */
	LANDSCAPE,
	PLAYER,
	BULLET,
	MOVING_OBJECT,
	EXPLOSION,
	PHYSICS_ZONE,
	SHRINKING_PARTICLE,
	NETWORK_SHADOW,
	GRAPHICS_PARTICLE;
	
	/**
	 * The handlers. This is a EnumMap of the CollisionClasses the current class interacts with onto the CollisionHandlers
	 * for resolving the interaction. If the EnumMap conains no mapping for a class, this CollisionClass shouldn't interact with it
	 */
	private EnumMap<CollisionClass, CollisionHandler> handlers;
	
	
	/**
	 * Does the CollisionClass interact with the given one
	 * @param other: The CollisionClass to check against
	 * @return Does the current class have a handler for collisions with the given one
	 */
	public boolean collidesWith( CollisionClass other )
	{
		// Throws NullPointerException for a constant that the static block never passes to setUp,
		// since handlers stays null.
		return handlers.containsKey( other );
	}
	
	/**
	 * Gets the CollisionHandler for handling a collision with a given class
	 * @param other: THe class to get the CollisionHandler for
	 * @return: The CollisionHandler
	 */
	public CollisionHandler getHandler( CollisionClass other )
	{
		return handlers.get( other );
	}
	
	
	/**
	 * Sets the mapping between this CollisionClass and the categories it responds to
	 * @param res: the list of Collision responses
	 */
	private void setUp( ColResponse... res )
	{
		// Each call builds a fresh map, so a second setUp replaces the first rather than adding to
		// it; a class repeated in res keeps its last handler.
		handlers = new EnumMap<CollisionClass, CollisionHandler>( CollisionClass.class );
		for( ColResponse r : res )
			handlers.put( r.collidesWith, r.handler );
	}
	
	//Set up the object with the standard collision behaviour
	static
	{
		//Handlers
		CollisionHandler playerPusher = new PlayerCollisionHandler();
		CollisionHandler zoneHandler = new PhysicsZoneHandler();
		CollisionHandler shrinkHandler = new SizeReducerHandler();
		CollisionHandler damage = new PlayerDamageHandler();
		CollisionHandler explosionHandler = new ExplosionHandler();
		CollisionHandler frictionPusher = new FrictionPusher();
		CollisionHandler remover = new RemoveEntityHandler( LANDSCAPE );
		
		//Platforms collide with players and moving objects, bullets get removed, and the shrinking objects shrink
		LANDSCAPE.setUp( new ColResponse( PLAYER, playerPusher  ), new ColResponse( BULLET, remover ), new ColResponse( MOVING_OBJECT, frictionPusher ), new ColResponse( SHRINKING_PARTICLE, shrinkHandler ) );
		//Players collide with landscape, zones, bullets, shrinking particles and explosions
		PLAYER.setUp( new ColResponse( LANDSCAPE, playerPusher ), new ColResponse( PHYSICS_ZONE, zoneHandler  ), new ColResponse( BULLET, damage ), new ColResponse( SHRINKING_PARTICLE, damage ), new ColResponse( EXPLOSION, explosionHandler ) );
		//Bullets collide with landscape are stopped,
		BULLET.setUp( new ColResponse( PHYSICS_ZONE, zoneHandler  ), new ColResponse( LANDSCAPE, remover  ), new ColResponse( PLAYER, damage ) );
		//Zones hit just about everything
		PHYSICS_ZONE.setUp( new ColResponse( PLAYER, zoneHandler  ), new ColResponse( BULLET, zoneHandler  ), new ColResponse( MOVING_OBJECT, zoneHandler  ), new ColResponse( SHRINKING_PARTICLE, zoneHandler  ), new ColResponse( GRAPHICS_PARTICLE, zoneHandler  ), new ColResponse( NETWORK_SHADOW, zoneHandler  )   );
		//Moving object hits landscape and zones
		MOVING_OBJECT.setUp( new ColResponse( LANDSCAPE, frictionPusher  ), new ColResponse( PHYSICS_ZONE, zoneHandler  ) );
		//Explosions hit player
		EXPLOSION.setUp( new ColResponse( PLAYER, explosionHandler ) );
		//Particles that shrink hit everything that makes sense
		SHRINKING_PARTICLE.setUp( new ColResponse( LANDSCAPE,  shrinkHandler ), new ColResponse( PHYSICS_ZONE, zoneHandler  ), new ColResponse( PLAYER, damage ) );
		//Network shadows get hit by zones
		NETWORK_SHADOW.setUp( new ColResponse( PHYSICS_ZONE, zoneHandler  ) );
		//Animations
		GRAPHICS_PARTICLE.setUp( new ColResponse( PHYSICS_ZONE, zoneHandler  ) );
	}
	
	/**
	 * Represents a linked CollisionClass and a CollisionHandler
	 * Just a friendly wrapper to keep it all pretty
	 */
	private static class ColResponse
	{
		public CollisionClass collidesWith;
		public CollisionHandler handler;
		
		public ColResponse( CollisionClass collidesWith, CollisionHandler handler )
		{
			this.collidesWith = collidesWith;
			this.handler = handler;
		}
	}
}
