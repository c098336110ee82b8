package calmevio.entities.templates;

import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.renderer.GameViewer;

/**
 * A 'zone' is essentially the same as a wall, but marks a region of space
 * with the physics-zone collision class instead of solid landscape.
 */

public class ZoneFactory extends TemplateFactory {

	/**
	 * Layer 0 sits below walls (1). Unlike walls there is no elasticity property, but there is an
	 * orientation of 0.
	 */
	public Property[] getProperties() {
		return new Property[] {
			new CollisionClassProperty(CollisionClass.PHYSICS_ZONE),
			new OrientationProperty(0),
			new LayerProperty(0)
		};
	}
	
	public EntitySet[] getControllers() {
		 return new EntitySet[] {
			EntitySet.getEntitySet(CollisionDetector.class),
			EntitySet.getEntitySet(GameViewer.class)
		};
	}

}
