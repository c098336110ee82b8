/*
 * Produces a one-off burst of white smoke. Registering an emitter entity at once creates six
 * short-lived particle entities at its position, each moving off in a random direction. Update and
 * unregister do nothing afterwards. Each particle is built from explicit properties with no
 * template and is then registered by hand with the GameViewer, ShapeUpdateController, Integrator,
 * CircleExpanderController, LifetimeController, ColorFaderController and CollisionDetector sets.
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
import calmevio.physics.Integrator;
import calmevio.renderer.GameViewer;

import java.awt.Color;
import java.util.Random;

public class WhiteSmokeEmitterController extends Controller {

	private Random rand = new Random();
	
	/**
	 * Number of particles created for each registered emitter.
	 */
	private static final int PARTICLES_PER_EMITTER = 6;
	
	public WhiteSmokeEmitterController() throws EntitySetException {
		super(MOVEMENT);
	}
	
	@Override
	public void update(float dT, float time) {
		
	}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		// Every particle gets its own PositionProperty that starts at this value.
		PositionProperty position = e.getProperty(PositionProperty.class);

		try{
			for (int i = 0; i < PARTICLES_PER_EMITTER; i++){
				
				// The angle is uniform in [0, 2π), and its sine and cosine form a unit direction
				// vector.
				float angle = (float) (Math.random() * Math.PI * 2);
				Vector2D unitVelocity = new Vector2D((float)Math.sin(angle), (float)Math.cos(angle));
				
				float speed = (float)Math.random();
				// One minus the cube of a uniform number in [0,1) pushes speeds toward 1. For
				// example, r = 0.5 gives 1 - 0.125 = 0.875, so after scaling by 100 that particle
				// moves at 87.5.
				speed = 1-(speed*speed*speed);
				
				// A lifetime of 0.3 with time speed 1 lets LifetimeController kill the particle
				// after 0.3 time units. The zero acceleration, force, displacement and impulse
				// vectors, together with the mass, orientation and time speed, are all the
				// properties MotionTuple fetches, so the Integrator registration can build its
				// tuple.
				Entity particle = new Entity("Smoke flame", EntityTemplate.None,
					new Property[]{
						new PositionProperty(position.value),
						new VelocityProperty(unitVelocity.scale(100*speed)),
						
						new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 6)),
						new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 6)),
						
						new GrowthRateProperty(50),
						new LifetimeProperty(0.3f),
						
						new OrientationProperty(0),
						new CollisionClassProperty(CollisionClass.GRAPHICS_PARTICLE),
						new PaintProperty(Color.WHITE),
						
						new LayerProperty(1.1f),
						
						new MassProperty(10),
						new TimeSpeedProperty(1),
	
						new GravityProperty(),
						new AccelerationProperty(Vector2D.ZERO),
						new ForceProperty(Vector2D.ZERO),
						new DisplacementProperty(Vector2D.ZERO),
						new ImpulseProperty(Vector2D.ZERO),
						
						new FadeColourProperty(
								Color.WHITE,
								new Color(127,127,127,64)
						)
					});
			
				//Make sure these controllers catch the new entity
				particle.registerController(EntitySet.getEntitySet(GameViewer.class));
				particle.registerController(EntitySet.getEntitySet(ShapeUpdateController.class));
				particle.registerController(EntitySet.getEntitySet(Integrator.class));
				particle.registerController(EntitySet.getEntitySet(CircleExpanderController.class));
				particle.registerController(EntitySet.getEntitySet(LifetimeController.class));
				particle.registerController(EntitySet.getEntitySet(ColorFaderController.class));
			    particle.registerController(EntitySet.getEntitySet(CollisionDetector.class));
			}
		}catch (EntityException ex){
			// An exception ends the loop, so particles already created remain and the rest are
			// skipped.
			System.err.println(ex);
		}
	}

	@Override
	protected void unregisterEntity(Entity e) {
	}
}
