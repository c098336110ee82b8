/*
 * Defines a blast entity: a radius-16 circle with a growth rate of 500 and a lifetime of 0.25, the
 * EXPLOSION collision class, damage and impulse values each paired with a falloff, and a creation
 * sound. All of these are rebuilt on every getProperties call. Its controller list names the
 * shape-update, circle-expander, lifetime, explosion-emitter and collision-detector sets.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.collisions.shapes.Circle2D;
import calmevio.collisions.shapes.ShapeUpdateController;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.DamageFalloffProperty;
import calmevio.entities.properties.DamageProperty;
import calmevio.entities.properties.ExplosionImpulseFalloffProperty;
import calmevio.entities.properties.ExplosionImpulseProperty;
import calmevio.entities.properties.GrowthRateProperty;
import calmevio.entities.properties.HasHitPlayerProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PaintProperty;
import calmevio.entities.properties.SoundOnCreationProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.particles.CircleExpanderController;
import calmevio.particles.ExplosionEmitterController;
import calmevio.particles.LifetimeController;

import java.awt.Color;

public class ExplosionFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		// HasHitPlayerProperty is created false for every new blast. Damage of 80 comes with a
		// DamageFalloffProperty of 0.4, and impulse of 800 comes with an
		// ExplosionImpulseFalloffProperty of 4, as four separate properties. The creation sound
		// takes 0.8 as its second argument, where the flame and bullet use 1.0.
		return new Property[]{
			new LifetimeProperty(0.25f),
			new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 16f)),
			new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 16f)),			
			new GrowthRateProperty(500f),
			new PaintProperty(Color.CYAN),
			new OrientationProperty(0f), 			
			new LayerProperty(1.1f),
			new CollisionClassProperty(CollisionClass.EXPLOSION),
			new TimeSpeedProperty(1f),
			new HasHitPlayerProperty(false),
			new DamageProperty(80),		
			new DamageFalloffProperty(0.4f),
			new ExplosionImpulseProperty(800),
			new ExplosionImpulseFalloffProperty(4f),
			new SoundOnCreationProperty("Sound/explosion.wav", 0.8f),
		};
	}
	
	/**
	 * ExplosionParticleFactory uses the same radius-16 circle, growth rate and EXPLOSION class.
	 * Compared with it, this list adds ExplosionEmitterController and CollisionDetector and leaves
	 * out GameViewer and ColorFaderController.
	 */
	@Override
	public EntitySet[] getControllers(){
		return new EntitySet[]{
			EntitySet.getEntitySet(ShapeUpdateController.class),
			EntitySet.getEntitySet(CircleExpanderController.class),
			EntitySet.getEntitySet(LifetimeController.class),
			EntitySet.getEntitySet(ExplosionEmitterController.class),
			EntitySet.getEntitySet(CollisionDetector.class)
		};
	}
}
