package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.GravityZoneProperty;
import calmevio.entities.properties.TimeZoneProperty;

/**
 * HandlerTuple for Zones of effect
 */
public class ZoneTuple extends HandlerTuple{
	/** Read access to Gravity, will be NULL if Entity has no GravityZone */
	public final GravityZoneProperty Gravity;
	/** Read access to TimeDilation, will be NULL if Entity has no TimeZone */
	public final TimeZoneProperty Time;
	/**
	 * Both zone properties are optional. hasProperty is checked first, so a missing one gives null
	 * instead of an exception, and callers must null-check.
	 */
	public ZoneTuple(Entity e) throws PropertyException {
		super(e);
		if (e.hasProperty(GravityZoneProperty.class)){
			Gravity = e.getProperty(GravityZoneProperty.class);
		} else {
			Gravity = null;
		}
		if (e.hasProperty(TimeZoneProperty.class)){
			Time = e.getProperty(TimeZoneProperty.class);
		} else {
			Time = null;
		}
	}
}
