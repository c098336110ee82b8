/*
 * Adds to the shape and collision class from HandlerTuple the damage an entity deals and whether
 * it is a network noncanonical copy.
 */
package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.DamageProperty;
import calmevio.entities.properties.NetworkNoncanonicalProperty;

/**
 * An object that can deal damage
 */
public class DamageTuple extends HandlerTuple
{
	public final boolean isLocal;
	public final NetworkNoncanonicalProperty nonCanon;
	public final DamageProperty damage;

	public DamageTuple( Entity e ) throws PropertyException
	{
		super( e );
		//Entities without the noncanonical property are local
		isLocal = !e.hasProperty(NetworkNoncanonicalProperty.class);
		if(e.hasProperty(NetworkNoncanonicalProperty.class))
		{
			// nonCanon stays null for local entities, so ExplosionHandler's null check on an
			// explosion owner's tuple tells remote owners from local ones.
			nonCanon = e.getProperty(NetworkNoncanonicalProperty.class);
		}
		else
			nonCanon = null;
		damage = e.getProperty( DamageProperty.class );
	}
}
