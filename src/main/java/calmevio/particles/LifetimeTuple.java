/*
 * Holds an entity's lifetime property and its optional time-speed property; when the entity has no
 * time-speed property, Time is null and LifetimeController uses a factor of 1.
 */
package calmevio.particles;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.TimeSpeedProperty;

public class LifetimeTuple {
	public final LifetimeProperty Life;
	public final TimeSpeedProperty Time;
	
	public LifetimeTuple(Entity e) throws PropertyException{
		Life=e.getProperty(LifetimeProperty.class);
		if(e.hasProperty(TimeSpeedProperty.class))
			Time=e.getProperty(TimeSpeedProperty.class);
		else
			Time=null;
	}
}
