/*
 * Each entity registered here sprays six sprite-drawn giblets and fifteen blood particles from its
 * position, unless Main.GameOver is set, in which case registration does nothing. Giblets leave at
 * a fixed speed and have lifetime 20. They join GravityController, CollisionDetector and
 * OrientationLerpController among others, but carry no growth rate, paint or fade colours. Blood
 * particles live for 1.0, grow, and fade out through CircleExpanderController and
 * ColorFaderController. update and unregisterEntity are empty, so nothing is tracked per emitter.
 */
package calmevio.particles;

import calmevio.Main;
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
import calmevio.entities.properties.ElasticityProperty;
import calmevio.entities.properties.FadeColourProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.FrictionProperty;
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
import calmevio.entities.properties.SpriteProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.physics.Displacer;
import calmevio.physics.GravityController;
import calmevio.physics.Integrator;
import calmevio.physics.OrientationLerpController;
import calmevio.renderer.GameViewer;

import java.awt.Color;
import java.util.Random;

/**
 * Emits giblets and blood particles from an entity's position,
 * unless the game is over.
 */
public class GibEmitterController extends Controller {
	/** Our random number generator. */
	private Random rand = new Random();
	/** The number of particles to create from this emitter. */
	private static final int PARTICLES_PER_EMITTER = 6;
	
	/**
	 * Constructor, registers for all required properties.
	 * @throws EntitySetException If the controller's entity set cannot be set up.
	 */
	public GibEmitterController() throws EntitySetException {
		super(MOVEMENT);
	}
	
	/**
	 * Spawning happens once, during registration, never per frame.
	 */
	@Override
	public void update(float dT, float time) {}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		
		// Main.GameOver is read once per registration; when it is set, no property is read and no
		// particle is made.
		if(!Main.GameOver){
			// These lookups are inside the GameOver check but outside the try, so an exception
			// from them leaves before any particle exists.
			PositionProperty position = e.getProperty(PositionProperty.class);
			OrientationProperty orientation = e.getProperty(OrientationProperty.class);		
			try{		
				for(int i = 0; i < PARTICLES_PER_EMITTER; i++){
					// A uniform angle over a full turn and its (sin, cos) give an evenly spread
					// unit direction.
					float angle = (float)(Math.random() * Math.PI * 2.0);
					Vector2D unitVelocity = new Vector2D((float)Math.sin(angle), (float)Math.cos(angle));
					// Giblet 0 is the head: radius 16 and head1.png. Giblets 1 to 5 have radius 6
					// and sprites giblet1.png to giblet5.png, so raising PARTICLES_PER_EMITTER
					// needs matching texture files. All leave at 700 units and take no share of
					// the emitter's velocity.
					Entity giblet = new Entity("Giblet", EntityTemplate.None,
							new Property[]{
							new PositionProperty(position.value),
							new VelocityProperty(unitVelocity.scale(700f)),
							new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, (i == 0) ? 16.0f : 6.0f)),
							new WorldShapeProperty(new Circle2D(Vector2D.ZERO, (i == 0) ? 16.0f : 6.0f)),
							new LifetimeProperty(20.0f),
							new OrientationProperty(0.0f),
							new CollisionClassProperty(CollisionClass.MOVING_OBJECT),
							new SpriteProperty((i == 0)  ? "Textures/head1.png" : ("Textures/giblet" + i + ".png")),
							new LayerProperty(1.9f),
							new MassProperty(10.0f),
							new TimeSpeedProperty(1.0f),
							new GravityProperty(),
							new ElasticityProperty(0.3f),
							new FrictionProperty(5.0f),
							new AccelerationProperty(Vector2D.ZERO),
							new ForceProperty(Vector2D.ZERO),
							new DisplacementProperty(Vector2D.ZERO),
							new ImpulseProperty(Vector2D.ZERO)
					});
	
					// Giblets go to GravityController and OrientationLerpController but not to
					// CircleExpanderController or ColorFaderController. Those two build tuples
					// needing growth rate, paint and fade colours, which a giblet lacks.
					giblet.registerController(EntitySet.getEntitySet(GameViewer.class));
					giblet.registerController(EntitySet.getEntitySet(ShapeUpdateController.class));
					giblet.registerController(EntitySet.getEntitySet(Integrator.class));
					giblet.registerController(EntitySet.getEntitySet(GravityController.class));
					giblet.registerController(EntitySet.getEntitySet(CollisionDetector.class));
					giblet.registerController(EntitySet.getEntitySet(LifetimeController.class));
					giblet.registerController(EntitySet.getEntitySet(OrientationLerpController.class));
	
				}
				// The int counter is compared with the double 15.0, so i runs from 0 to 14 and
				// fifteen blood particles are made.
				for(int i = 0; i < PARTICLES_PER_EMITTER*2.5; i++){
					float angle = (float)(Math.random() * Math.PI * 2.0);
					Vector2D unitVelocity = new Vector2D((float)Math.sin(angle), (float)Math.cos(angle));
					float speed = (float)Math.random();
					// One minus a cubed uniform value biases speed toward 1: r = 0.5 gives 0.875,
					// an initial speed of 612.5.
					speed = 1f - (speed * speed * speed);
					// Each update, CircleExpanderController adds 50 * dT * time factor to the
					// radius. So with factor 1 and dT totalling 1.0, a blood particle widens from
					// 8 to 58. With two fade colours there is one span, and ColorFaderController
					// fades linearly from opaque Color.RED at spawn to fully transparent red at
					// zero lifetime.
					Entity particle = new Entity("Blood spurt", EntityTemplate.None,
							new Property[]{
							new PositionProperty(position.value),
							new VelocityProperty(unitVelocity.scale(700f*speed)),
							new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 8.0f)),
							new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 10.0f)),
							new GrowthRateProperty(50f),
							new LifetimeProperty(1.0f),
							new OrientationProperty(0.0f),
							new PaintProperty(Color.RED),
							new LayerProperty(1.8f),
							new MassProperty(10.0f),
							new TimeSpeedProperty(1.0f),
							new CollisionClassProperty(CollisionClass.GRAPHICS_PARTICLE),	
							new DamageProperty(0.0f),
							new GravityProperty(),
							new AccelerationProperty(Vector2D.ZERO),
							new ForceProperty(Vector2D.ZERO),
							new DisplacementProperty(Vector2D.ZERO),
							new ImpulseProperty(Vector2D.ZERO),
							new FadeColourProperty(Color.RED, new Color(255, 0, 0, 0))
					});
	
					// Unlike giblets, blood also joins Displacer, CircleExpanderController and
					// ColorFaderController, which need the growth, paint, fade and lifetime
					// properties supplied above.
					particle.registerController(EntitySet.getEntitySet(GameViewer.class));
					particle.registerController(EntitySet.getEntitySet(ShapeUpdateController.class));
					particle.registerController(EntitySet.getEntitySet(Integrator.class));
					particle.registerController(EntitySet.getEntitySet(Displacer.class));
					particle.registerController(EntitySet.getEntitySet(GravityController.class));
					particle.registerController(EntitySet.getEntitySet(CollisionDetector.class));
					particle.registerController(EntitySet.getEntitySet(CircleExpanderController.class));
					particle.registerController(EntitySet.getEntitySet(LifetimeController.class));
					particle.registerController(EntitySet.getEntitySet(ColorFaderController.class));
	
				}
	
			}
			catch(EntityException ex){
				// One try wraps both loops, so an EntityException while making giblets also skips
				// every blood particle; particles already made stay registered.
				System.err.println(ex);
			}
		}
	}

	/**
	 * No per-emitter state is held, so unregistering has nothing to do.
	 */
	@Override
	protected void unregisterEntity(Entity e) {}
}
