package calmevio.collisions.handlers;

import calmevio.collisions.CollisionClass;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;

/**
 * Controls how Physics zones respond to other objects interacting with it
 */
public class PhysicsZoneHandler implements CollisionHandler
{

	@Override
	public void collides(HandlerTuple obj1, HandlerTuple obj2, float time)
	{
		ZoneTuple zone = zoneOf( obj1, obj2 );
		ZoneInfluencedObject obj = movingOf( obj1, obj2 );
		// Overlapping shapes are not enough: the zone acts only while the object's position lies
		// inside it.
		if( zone.getShape().contains( obj.Motion.getPosition() ) )
		{		
			// Gravity takes precedence; a zone with both gravity and time only changes gravity.
			if( zone.Gravity != null )
			{
				// This handler never restores the values when the object leaves, so the last
				// zone's settings remain.
				obj.Grav.orientation = zone.Gravity.Orientation;
				obj.Grav.value = zone.Gravity.Influence;
			}
			else if( zone.Time != null )
			{
				obj.Motion.TimeSpeed.Factor = zone.Time.Factor;
			}
		}
	}

	@Override
	public HandlerTuple getTuple(Entity e) throws PropertyException
	{
		CollisionClassProperty type = e.getProperty( CollisionClassProperty.class );
		if( type.value == CollisionClass.PHYSICS_ZONE ) 
			return new ZoneTuple(e);
		else
			return new ZoneInfluencedObject(e);
	}
	
	/**
	 * Gets the zone from a pair of collided objects
	 * @param a: One of the objects that collided
	 * @param b: The other object that collided
	 * @return: The zone
	 */
	private ZoneTuple zoneOf( HandlerTuple a, HandlerTuple b )
	{
		// Roles are told by tuple type here, not by collision class as in the other handlers;
		// getTuple decides the type from PHYSICS_ZONE.
		if( a instanceof ZoneTuple )
			return (ZoneTuple)a;
		else if( b instanceof ZoneTuple )
			return (ZoneTuple)b;
		else
			throw new IllegalArgumentException( "One argument must be a zone" );
	}
	
	/**
	 * Gets the moving object from a pair of collided objects
	 * @param a: One of the objects that collided
	 * @param b: The other object that collided
	 * @return: The object influenced by the zone
	 */
	private ZoneInfluencedObject movingOf( HandlerTuple a, HandlerTuple b )
	{
		if( a instanceof ZoneInfluencedObject )
			return (ZoneInfluencedObject)a;
		else if( b instanceof ZoneInfluencedObject )
			return (ZoneInfluencedObject)b;
		else
			throw new IllegalArgumentException( "One argument must be a ZoneInfluencedObject" );
	}

}
