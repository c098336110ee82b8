/*
 * Each entity registered with this controller becomes a one-off burst of fifty fire particles, and
 * the controller keeps nothing afterwards. registerEntity reads the emitter's velocity, position
 * and lifetime. It gives each particle a random direction and a speed biased toward the maximum,
 * then registers it with eight controller sets. Two of these animate it: CircleExpanderController
 * grows its radius, and ColorFaderController blends its four fade colours as its lifetime runs
 * down.
 */
package calmevio.particles;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.collisions.shapes.Circle2D;
import calmevio.collisions.shapes.ShapeUpdateController;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.EntitySet;
import calmevio.entities.EntitySetException;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.DamageProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.FadeColourProperty;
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
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.physics.Displacer;
import calmevio.physics.Integrator;
import calmevio.renderer.GameViewer;

import java.awt.Color;
import java.util.Random;

/**
 * Creates an explosive sphere of particles, which have an interesting
 * colour effect as they fade.
 */
public class ExplosionEmitterController extends Controller {
	
	/** Our random number generator. */
	private Random rand = new Random();
	/** The number of particles to create from this emitter. */
	private static final int PARTICLES_PER_EMITTER = 50;
	
	/**
	 * Constructor, registers for all required properties.
	 * @throws EntitySetException If the controller's entity set cannot be set up.
	 */
	public ExplosionEmitterController() throws EntitySetException {
		super(MOVEMENT);
	}
	
	/**
	 * All the work happens in registerEntity, so each registration gives exactly one burst and
	 * nothing is emitted per frame.
	 */
	@Override
	public void update(float dT, float time) {}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		// These lookups sit outside the try, so an exception from any of them leaves
		// registerEntity before any particle exists.
		VelocityProperty velocity = e.getProperty(VelocityProperty.class);
		PositionProperty position = e.getProperty(PositionProperty.class);
		LifetimeProperty lifetime = e.getProperty(LifetimeProperty.class);
		
		try{		
			for(int i = 0; i < PARTICLES_PER_EMITTER; i++){
				// The angle is uniform over a full turn, and (sin, cos) of it is a unit vector, so
				// particles spread evenly in every direction.
				float angle = (float)(Math.random() * Math.PI * 2.0);
				Vector2D unitVelocity = new Vector2D((float)Math.sin(angle), (float)Math.cos(angle));
				float speed = (float)Math.random();
				// Cubing a uniform value in [0,1) and subtracting it from 1 pushes speed toward 1:
				// r = 0.5 gives 1 - 0.125 = 0.875. Speed lies in (0,1] and scales the 400-unit
				// outward push, the layer and the fade colours.
				speed = 1f - (speed * speed * speed);
				// color lies between 0 and just under 1 (at most 0.3 + 0.7), so every channel
				// built from it stays inside the 0 to 1 range the float Color constructor accepts.
				float color = (float)(Math.random() * 0.3) + (0.7f * speed);
				// The particle keeps the emitter's velocity plus the outward push and lives 1.8
				// times the emitter's lifetime. ColorFaderController shows the first fade colour
				// at spawn and the last at zero lifetime. With four colours there are three spans,
				// so halfway through its life a particle is an even mix of the second and third
				// colours.
				Entity particle = new Entity("Graphics flame", EntityTemplate.None,
						new Property[]{
						new PositionProperty(position.value),
						new VelocityProperty(velocity.value.add(unitVelocity.scale(speed * 400f))),
						new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 8.0f)),
						new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 10.0f)),
						new GrowthRateProperty(150f),
						new LifetimeProperty(lifetime.lifeTime * 1.8f),
						new OrientationProperty(0.0f),
						new PaintProperty(new Color(1f,0f,0f,0.2f)),
						new LayerProperty(1.6f - 0.3f * speed),
						new MassProperty(10.0f),
						new TimeSpeedProperty(1.0f),
						new CollisionClassProperty(CollisionClass.GRAPHICS_PARTICLE),	
						new DamageProperty(0.0f),
						new GravityProperty(),
						new AccelerationProperty(Vector2D.ZERO),
						new ForceProperty(Vector2D.ZERO),
						new DisplacementProperty(Vector2D.ZERO),
						new ImpulseProperty(Vector2D.ZERO),
						new FadeColourProperty(
								new Color(1f, 1f - (color / 2f), 0f, 0.7f + 0.3f*(1f-speed)),
								new Color(1f, 1f - color, 0f, 0.7f),
								new Color(1f - color, 0f, 0f, 0.7f * speed),
								new Color(1f - color, 0f, 0f, 0f))
				});

				// Each controller's tuple reads its own properties: CircleExpanderTuple needs
				// shape, growth rate and time speed, and ColourFadeTuple needs paint, fade colours
				// and lifetime. Dropping one from the array breaks that registration.
				particle.registerController(EntitySet.getEntitySet(GameViewer.class));
				particle.registerController(EntitySet.getEntitySet(ShapeUpdateController.class));
				particle.registerController(EntitySet.getEntitySet(Integrator.class));
				particle.registerController(EntitySet.getEntitySet(Displacer.class));
				particle.registerController(EntitySet.getEntitySet(CircleExpanderController.class));
				particle.registerController(EntitySet.getEntitySet(LifetimeController.class));
				particle.registerController(EntitySet.getEntitySet(ColorFaderController.class));
				particle.registerController(EntitySet.getEntitySet(CollisionDetector.class));

			}
		}
		catch(EntityException ex){
			// An EntityException ends the loop early; particles already made stay registered.
			System.err.println(ex);
		}
	}

	/**
	 * No state is kept per emitter, so there is nothing to undo.
	 */
	@Override
	protected void unregisterEntity(Entity e) {}
}
