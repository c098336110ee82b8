/*
 * Adds to DamageTuple the properties ExplosionHandler reads when an explosion meets a player: its
 * position, damage falloff per unit of distance, impulse and impulse falloff, a hit flag, and the
 * owner's damage tuple.
 */
package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.DamageFalloffProperty;
import calmevio.entities.properties.ExplosionImpulseFalloffProperty;
import calmevio.entities.properties.ExplosionImpulseProperty;
import calmevio.entities.properties.ExplosionOwnerDamageTupleProperty;
import calmevio.entities.properties.HasHitPlayerProperty;
import calmevio.entities.properties.PositionProperty;

/**
 * An explosion object
 */
public class ExplosionTuple extends DamageTuple
{
	/**
	 * ExplosionHandler sets this flag after the first hit, so later overlaps with a player in
	 * following updates do nothing.
	 */
	public final HasHitPlayerProperty hasHit;
	public final DamageFalloffProperty falloff;
	public final ExplosionImpulseProperty expImp;
	public final ExplosionImpulseFalloffProperty expFall;
	public final PositionProperty position;
	public final ExplosionOwnerDamageTupleProperty owner;

	
	public ExplosionTuple( Entity e ) throws PropertyException
	{
		super( e );
		hasHit = e.getProperty( HasHitPlayerProperty.class );
		falloff = e.getProperty( DamageFalloffProperty.class );
		expImp = e.getProperty( ExplosionImpulseProperty.class );
		expFall = e.getProperty( ExplosionImpulseFalloffProperty.class );
		position = e.getProperty( PositionProperty.class );
		owner = e.getProperty(  ExplosionOwnerDamageTupleProperty.class  );
	}

}
