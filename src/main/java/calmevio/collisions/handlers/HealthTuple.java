package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.HealthProperty;
import calmevio.entities.properties.LastDamagedByProperty;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.TimeSinceCreatedProperty;
import calmevio.physics.MotionTuple;

/**
 * Handles the damage for a collision
 */
public class HealthTuple extends HandlerTuple
{
	public final boolean isLocal;
	
	/**
	 * The health of this object.
	 */
	public final HealthProperty health;
	/**
	 * The entity LastDamage Tuple, encoding the last properties that damaged the tuple
	 * Mutable value, hence non final
	 */
	public LastDamagedByProperty lastDamage;
	
	public final TimeSinceCreatedProperty time;
	/**
	 * The properties for how the Tuple receives force when colliding
	 */
	public final MotionTuple motion;
	

	public HealthTuple( Entity e ) throws PropertyException
	{
		super( e );
		// Local here means having NetworkCanonicalProperty, while DamageTuple counts lacking
		// NetworkNoncanonicalProperty as local; an entity with neither property is local there but
		// not here.
		isLocal = e.hasProperty( NetworkCanonicalProperty.class );
		
		health = e.getProperty( HealthProperty.class );
		lastDamage = e.getProperty( LastDamagedByProperty.class );
		time = e.getProperty( TimeSinceCreatedProperty.class  );
		// Any property MotionTuple requires is required of every player, too.
		motion = new MotionTuple(e);
	}

}
