package calmevio.particles;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.GrowthRateProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.TimeSpeedProperty;

/**
 * Structure for containing the components of an entity
 * which can be used to gradually expand the circle.
 */
public class CircleExpanderTuple {
	/** The shape of the object we wish to grow. */
	public ObjectShapeProperty shape;
	/** The rate of circular growth. */
	public GrowthRateProperty growth;
	/** The rate of growth relative to game time. */
	public TimeSpeedProperty time;
	
	/**
	 * Initialise the expander tuple.
	 * @param e The entity to expand.
	 * @throws PropertyException We do not have the necessary properties.
	 */
	public CircleExpanderTuple (Entity e) throws PropertyException{
		// A missing property throws PropertyException before the tuple exists, so the expander
		// never holds a partly filled tuple. It writes shape.value and reads growth and time on
		// every update.
		shape = e.getProperty(ObjectShapeProperty.class);
		growth = e.getProperty(GrowthRateProperty.class);
		time = e.getProperty(TimeSpeedProperty.class);
	}
}
