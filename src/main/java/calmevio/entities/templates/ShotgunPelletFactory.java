/*
 * Describes a shotgun pellet: a circle of radius 6 as both object and world shape, a sprite, the
 * bullet collision class, gravity, zeroed motion vectors, damage 5 and a creation sound. It is
 * registered with six sets for drawing, shape updating, integration, displacement, collision and
 * orientation lerp.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.collisions.shapes.Circle2D;
import calmevio.collisions.shapes.ShapeUpdateController;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.DamageProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.GravityProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.SoundOnCreationProperty;
import calmevio.entities.properties.SpriteProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.physics.Displacer;
import calmevio.physics.Integrator;
import calmevio.physics.OrientationLerpController;
import calmevio.renderer.GameViewer;

public class ShotgunPelletFactory extends TemplateFactory {
	
	/**
	 * The superclass constructor invokes both getter methods during construction, so they must not
	 * depend on fields of this class.
	 */
	public ShotgunPelletFactory() {
		super();
	}
	 
	 public Property[] getProperties() {
		// Compared with the rocket template, the pellet is smaller (radius 6 against 16) and deals
		// less damage (5 against 30). It lists no explode-on-death or smoke puff rate property.
		return new Property[] {
				new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 6f)),
				new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 6f)),
				new OrientationProperty(0),
				new SpriteProperty("Textures/pellet.png"),
				new LayerProperty(1.5f),
				new MassProperty(10),
				new TimeSpeedProperty(1),
				new CollisionClassProperty(CollisionClass.BULLET),
				new GravityProperty(),
				new AccelerationProperty(Vector2D.ZERO),
				new ForceProperty(Vector2D.ZERO),
				new DisplacementProperty(Vector2D.ZERO),
				new ImpulseProperty(Vector2D.ZERO),
                new DamageProperty(5),
                new SoundOnCreationProperty("Sound/shotgun.wav", 0.25f),
		};
	 }
	 
	 /**
	  * Same six sets as the rocket's first six, in the same order, without the orient-to-velocity
	  * and smoke emitter sets.
	  */
	 public EntitySet[] getControllers() {
		 return new EntitySet[] {
			EntitySet.getEntitySet(GameViewer.class),
			EntitySet.getEntitySet(ShapeUpdateController.class),
			EntitySet.getEntitySet(Integrator.class),
			EntitySet.getEntitySet(Displacer.class),
			EntitySet.getEntitySet(CollisionDetector.class),
			EntitySet.getEntitySet(OrientationLerpController.class),
		};
	 }
}
