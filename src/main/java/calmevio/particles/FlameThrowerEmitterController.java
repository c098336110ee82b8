/*
 * Each entity registered here becomes one batch of ten flame particles fired in a narrow cone
 * around the entity's velocity, and nothing is kept afterwards. registerEntity takes the
 * velocity's direction and length and tilts each particle by a small random amount. It also
 * staggers the batch in time, placing later-indexed particles further ahead with shorter
 * lifetimes. Every particle is registered with eight controller sets, including
 * CircleExpanderController to grow it and ColorFaderController to blend its four fade colours.
 * Particles nearer the cone's edge get less green in those colours.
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
 * Controls the creation of particles, given a position and velocity property.
 * Particles are released in a cone originating from the emitter, their
 * direction randomly perturbed within the cone's width. These particles grow
 * and change colour as they disappear.
 */
public class FlameThrowerEmitterController extends Controller {
	/** Our random number generator. */
	private Random rand = new Random();
	/**The number of particles to create per emitter update. */
	private static final int PARTICLES_PER_EMITTER = 10;
	/** The 'width' of the cone. */
	private static final float CONE_WIDTH = 0.3f;
	/** For fading colours based on perpendicular distance to centre. */
	private static final float  CONE_COLOUR_FACTOR = 22.222221f;
	/** Separation between particles in time. */
	private static final float PARTICLE_RATE = 1f/100f;
	
	/**
	 * Constructor, registers for all required properties.
	 * @throws EntitySetException If the controller's entity set cannot be set up.
	 */
	public FlameThrowerEmitterController() throws EntitySetException {
		super(MOVEMENT);
	}
	
	/**
	 * Emission happens only in registerEntity, so each registration yields one batch.
	 */
	@Override
	public void update(float dT, float time) {}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		// These lookups are outside the try, so an exception from them leaves before any particle
		// is made.
		VelocityProperty velocity = e.getProperty(VelocityProperty.class);
		PositionProperty position = e.getProperty(PositionProperty.class);
		LifetimeProperty lifetime = e.getProperty(LifetimeProperty.class);
		
		
		// All particles share the emitter's speed and differ only in direction; the normal is the
		// axis along which each direction is tilted.
		Vector2D toCursorUnit = velocity.value.normalize();
		Vector2D anticlockwiseUnit = toCursorUnit.getNormal();
		float speed = velocity.value.getLength();
		
		try{		
			for(int i = 0; i < PARTICLES_PER_EMITTER; i++){
				// divergence is uniform in [-0.15, 0.15). Adding it times the normal and
				// renormalising tilts the direction to either side while keeping unit length, and
				// its square also drives the colour.
				float divergence = rand.nextFloat() * CONE_WIDTH - CONE_WIDTH/2;
				Vector2D direction = toCursorUnit.add(anticlockwiseUnit.scale(divergence)).normalize();
				// Particle i is treated as emitted i * 0.01 s earlier, so it is placed that much
				// travel further ahead and its lifetime is cut by the same time. With speed 500, i
				// = 4 gives 0.04 s and a 20-unit offset, so the ten particles form a trail instead
				// of one clump.
				float timeAfterParticle = PARTICLE_RATE * i;
				Vector2D distanceTravelled = direction.scale(speed).scale(timeAfterParticle);
				// divergence squared times CONE_COLOUR_FACTOR peaks near 0.0225 * 22.222221 ≈ 0.5
				// at the cone edge. So the first colour's green runs from 1 down to 0.5, the
				// second's from 0.7 down to 0.2, and the third's red from 1 down to about 0.625.
				// All channels must stay within 0 to 1 for the float Color constructor; a
				// CONE_WIDTH above about 0.355 would push the second colour's green below zero.
				Entity particle = new Entity("Collision flame", EntityTemplate.None,
						new Property[]{
						new PositionProperty(position.value.add(distanceTravelled)),
						new VelocityProperty(direction.scale(speed)),
						new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 8.0f)),
						new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 10.0f)),
						new GrowthRateProperty(60f),
						new LifetimeProperty(lifetime.lifeTime - timeAfterParticle),
						new OrientationProperty(0.0f),
						new PaintProperty(new Color(1f,0f,0f,0.2f)),
						new LayerProperty(1.6f),
						new MassProperty(10.0f),
						new TimeSpeedProperty(1.0f),
						new CollisionClassProperty(CollisionClass.SHRINKING_PARTICLE),
						new GravityProperty(),
						new DamageProperty(0.0f),
						new AccelerationProperty(Vector2D.ZERO),
						new ForceProperty(Vector2D.ZERO),
						new DisplacementProperty(Vector2D.ZERO),
						new ImpulseProperty(Vector2D.ZERO),
						new FadeColourProperty(
								new Color(1f,1f - (divergence * divergence * CONE_COLOUR_FACTOR),0f,0.7f),
								new Color(1f,0.7f - (divergence * divergence * CONE_COLOUR_FACTOR),0f,0.6f),
								new Color(1f - (divergence * divergence * CONE_COLOUR_FACTOR)*0.75f,0f,0f,0.5f),
								new Color(0f,0f,0f,0.3f))
				});
				// The property array must keep what each tuple reads: shape, growth rate and time
				// speed for CircleExpanderTuple, and paint, fade colours and lifetime for
				// ColourFadeTuple.
				particle.registerController(EntitySet.getEntitySet(GameViewer.class));
				particle.registerController(EntitySet.getEntitySet(ShapeUpdateController.class));
				particle.registerController(EntitySet.getEntitySet(Integrator.class));
				particle.registerController(EntitySet.getEntitySet(Displacer.class));
				particle.registerController(EntitySet.getEntitySet(CollisionDetector.class));
				particle.registerController(EntitySet.getEntitySet(CircleExpanderController.class));
				particle.registerController(EntitySet.getEntitySet(LifetimeController.class));
				particle.registerController(EntitySet.getEntitySet(ColorFaderController.class));
			}
		}
		catch(EntityException ex){
			// An EntityException stops the batch part-way; particles already made remain
			// registered.
			System.err.println(ex);
		}
	}

	/**
	 * No per-emitter state exists, so there is nothing to release.
	 */
	@Override
	protected void unregisterEntity(Entity e) {}
}
