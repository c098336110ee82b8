/*
 * Defines a thrown grenade: a radius-12 sprite circle with physics vectors at zero, gravity,
 * elasticity and friction, a lifetime of 2.35, an ExplodeOnDeathProperty, and zero damage of its
 * own. Its controller list adds GravityController and LifetimeController to the six viewer, shape,
 * integration, displacement, collision and orientation sets that MachinegunBulletFactory also
 * lists.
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
import calmevio.entities.properties.ElasticityProperty;
import calmevio.entities.properties.ExplodeOnDeathProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.FrictionProperty;
import calmevio.entities.properties.GravityProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.SoundOnCreationProperty;
import calmevio.entities.properties.SpriteProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.particles.LifetimeController;
import calmevio.physics.Displacer;
import calmevio.physics.GravityController;
import calmevio.physics.Integrator;
import calmevio.physics.OrientationLerpController;
import calmevio.renderer.GameViewer;

public class GrenadeFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		// DamageProperty is 0, so the grenade body carries no damage value. Its blast-related
		// value is the 5 passed to ExplodeOnDeathProperty. Elasticity is 0.2, friction is 5.0 and
		// the collision class is MOVING_OBJECT, where the bullet uses BULLET. The creation sound's
		// second argument is 6.0, against 1.0 for the bullet and flame sounds.
		return new Property[]{
		    new DamageProperty(0),	
			new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 12f)),
			new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 12f)),
			new OrientationProperty(0f),			
			new SpriteProperty("Textures/grenade2.png"),
			new LayerProperty(1.5f),	
			new MassProperty(10f),
			new TimeSpeedProperty(1f),
			new CollisionClassProperty(CollisionClass.MOVING_OBJECT),
			new GravityProperty(),
		    new AccelerationProperty(Vector2D.ZERO),
		    new ForceProperty(Vector2D.ZERO),
		    new DisplacementProperty(Vector2D.ZERO),
			new ImpulseProperty(Vector2D.ZERO),
			new ElasticityProperty(0.2f),
			new LifetimeProperty(2.35f),
			new ExplodeOnDeathProperty(5f),
			new FrictionProperty(5.0f),
			new SoundOnCreationProperty("Sound/TickTickBoom.wav", 6.0f),
		};
	}
	
	@Override
	public EntitySet[] getControllers(){
		// LifetimeController sits beside the LifetimeProperty of 2.35 and the
		// ExplodeOnDeathProperty of 5. GravityController pairs with the GravityProperty built
		// above.
		return new EntitySet[]{
			EntitySet.getEntitySet(GameViewer.class),
			EntitySet.getEntitySet(ShapeUpdateController.class),
			EntitySet.getEntitySet(Integrator.class),
			EntitySet.getEntitySet(Displacer.class),
			EntitySet.getEntitySet(CollisionDetector.class),
			EntitySet.getEntitySet(OrientationLerpController.class),	
			EntitySet.getEntitySet(GravityController.class),
			EntitySet.getEntitySet(LifetimeController.class),
		};
	}

}
