package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.ElasticityProperty;

/**
 * Tuple for LANDSCAPE entities. The constructor throws PropertyException when there is no
 * ElasticityProperty.
 */
public class PlatformTuple extends HandlerTuple {
	private ElasticityProperty elasticity;

	/**
	 * @param e The entity being represented by this tuple
	 * @throws PropertyException If the entity lacks the necessary properties
	 */
	public PlatformTuple(Entity e) throws PropertyException {
		super(e);
		
		elasticity = e.getProperty(ElasticityProperty.class);
	}
	
	/**
	 * @return The elasticity coefficient of this object
	 */
	public float getElasticity() {
		// Read through the held property on every call, so later changes to it are seen.
		return elasticity.value;
	}

	
}
