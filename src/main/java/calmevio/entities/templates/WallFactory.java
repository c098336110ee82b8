package calmevio.entities.templates;

import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.ElasticityProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.renderer.GameViewer;

/**
 * The WallFactory produces static landscape entities that take part in
 * collision detection and are drawn by the game viewer.
 */

public class WallFactory extends TemplateFactory {

	/**
	 * Elasticity 1, against the player's 0. Layer 1 sits below projectiles (1.5) and players (2),
	 * and above zones (0).
	 */
	public Property[] getProperties() {
		return new Property[] {
			new ElasticityProperty(1),
			new CollisionClassProperty(CollisionClass.LANDSCAPE),
			new LayerProperty(1)
		};
	}
	
	public EntitySet[] getControllers() {
		 return new EntitySet[] {
			EntitySet.getEntitySet(CollisionDetector.class),
			EntitySet.getEntitySet(GameViewer.class)
		};
	}
}
