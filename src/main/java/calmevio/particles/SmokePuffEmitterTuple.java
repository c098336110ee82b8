/*
 * Caches an emitter's position and puff-rate properties and the time of its last puff. Starting
 * that time at 0 means the first puff comes once game time exceeds the rate.
 */
package calmevio.particles;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.SmokePuffRateProperty;

public class SmokePuffEmitterTuple {
	public final PositionProperty position;
	public final SmokePuffRateProperty puffRate;
	public float timeOfLastPuff;
	
	public SmokePuffEmitterTuple(Entity e) throws PropertyException {
		position=e.getProperty(PositionProperty.class);
		puffRate=e.getProperty(SmokePuffRateProperty.class);
		timeOfLastPuff=0;
	}
}
