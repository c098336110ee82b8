/*
 * Holds the last damage tuple, which stays null until something assigns it.
 */
package calmevio.entities.properties;

import calmevio.collisions.handlers.DamageTuple;
import calmevio.entities.Property;

public class LastDamagedByProperty extends Property
{
	public DamageTuple lastDamaged = null;
	
	public LastDamagedByProperty()
	{
		
	}
}
