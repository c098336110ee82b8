/*
 * Carries the damage tuple of whoever caused an explosion, set at construction.
 */
package calmevio.entities.properties;

import calmevio.collisions.handlers.DamageTuple;
import calmevio.entities.Property;

public class ExplosionOwnerDamageTupleProperty extends Property
{
	public DamageTuple damage;
	
	public ExplosionOwnerDamageTupleProperty(DamageTuple t)
	{
		damage = t;
	}
}
