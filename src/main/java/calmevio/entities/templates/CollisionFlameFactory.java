/*
 * Defines a short-lived flame projectile. Each getProperties call builds a new property list: a
 * radius-10 circle with a growth rate of 100 and a lifetime of 0.55, physics vectors starting at
 * zero, damage of 12, the SHRINKING_PARTICLE collision class and a randomly chosen creation sound.
 * getControllers looks up eight entity sets by controller class: shape update, integration,
 * displacement, collision, circle expansion, lifetime, orientation lerp and flame emission.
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
import calmevio.entities.properties.GrowthRateProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PaintProperty;
import calmevio.entities.properties.SoundOnCreationProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.particles.CircleExpanderController;
import calmevio.particles.FlameThrowerEmitterController;
import calmevio.particles.LifetimeController;
import calmevio.physics.Displacer;
import calmevio.physics.Integrator;
import calmevio.physics.OrientationLerpController;

import java.awt.Color;
import java.util.Random;

public class CollisionFlameFactory extends TemplateFactory{
	
	/**
	 * Static, so every CollisionFlameFactory shares one generator. It is drawn from once per
	 * getProperties call, so separate calls can pick different sound files.
	 */
	private static Random random = new Random();

	@Override
	public Property[] getProperties(){
		// The object and world shapes are two distinct Circle2D objects with the same centre and
		// radius. The sound index is nextInt(7)+1, so it falls in 1..7. A draw of 0 gives
		// "Sound/flames1.wav" and a draw of 6 gives "Sound/flames7.wav".
		return new Property[]{
				new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 10f)),
				new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 10f)),			
				new GrowthRateProperty(100f),
				new LifetimeProperty(0.55f),
				new OrientationProperty(0f), 			
				new PaintProperty(Color.CYAN),
				new LayerProperty(1.5f),	
				new MassProperty(10f),
				new TimeSpeedProperty(1f),
				new CollisionClassProperty(CollisionClass.SHRINKING_PARTICLE),
				new GravityProperty(),
			    new AccelerationProperty(Vector2D.ZERO),
			    new ForceProperty(Vector2D.ZERO),
			    new DisplacementProperty(Vector2D.ZERO),
				new ImpulseProperty(Vector2D.ZERO),
				new DamageProperty(12),
				new SoundOnCreationProperty("Sound/flames" + (random.nextInt(7)+1) + ".wav", 1.0f)
		};
	}
	
	/**
	 * The physics sets Integrator, Displacer, CollisionDetector and OrientationLerpController also
	 * appear in the grenade and machinegun bullet lists. FlameThrowerEmitterController is the
	 * entry that sets this list apart.
	 */
	@Override
	public EntitySet[] getControllers(){
		return new EntitySet[]{
			    EntitySet.getEntitySet(ShapeUpdateController.class),
			    EntitySet.getEntitySet(Integrator.class),
				EntitySet.getEntitySet(Displacer.class),
				EntitySet.getEntitySet(CollisionDetector.class),
				EntitySet.getEntitySet(CircleExpanderController.class),
				EntitySet.getEntitySet(LifetimeController.class),
				EntitySet.getEntitySet(OrientationLerpController.class),
				EntitySet.getEntitySet(FlameThrowerEmitterController.class)
			};
	}
}
