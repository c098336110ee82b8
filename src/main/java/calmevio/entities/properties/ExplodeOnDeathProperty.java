/*
 * When its parent dies, spawns an Explosion entity at the parent's position with zero velocity,
 * carrying a damage tuple made from the parent. onCreate must run before onDeath, because it
 * caches both the position property and the tuple.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;
import calmevio.collisions.handlers.DamageTuple;
import calmevio.entities.Entity;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.templates.EntityTemplate;

public class ExplodeOnDeathProperty extends OnDeathProperty
{
	PositionProperty position;
	DamageTuple d;
	
	public ExplodeOnDeathProperty(float radius)
	{
	}
	
	@Override
	public void onCreate(Entity parent) throws PropertyException
	{
		// Caches the property object, so the explosion uses its value at death time.
		position = parent.getProperty(PositionProperty.class);
		this.d = new DamageTuple(parent);
	}
	
	@Override
	public void onDeath() throws PropertyException
	{
		// Without a position property no explosion is spawned.
		if (position != null)
		{
			try
			{
				// Only explode if I know where I am
				new Entity("Explosion", EntityTemplate.Explosion,
					new Property[]
					{
							new PositionProperty(position.value),
							new VelocityProperty(Vector2D.ZERO),
							new ExplosionOwnerDamageTupleProperty(this.d),
					});
			}
			catch (Exception e)
			{
				// Spawn failures are only printed, so death handling continues.
				e.printStackTrace();
			}
		}
	}
}
