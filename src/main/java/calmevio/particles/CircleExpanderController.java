package calmevio.particles;

import calmevio.Vector2D;
import calmevio.collisions.shapes.Circle2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

/**
 * The core of the particle system. 
 * Simply causes the radius of a circular particle to grow at a steady rate.
 */
public class CircleExpanderController extends Controller{

	/** The tuples of circles to manage. */
	private ArrayList<CircleExpanderTuple>  circles = new ArrayList<CircleExpanderTuple>();
	
	/**
	 * Constructor, registers for all CircleExpanderTuple entities.
	 * @throws EntitySetException Should not occur.
	 */
	public CircleExpanderController() throws EntitySetException {
		super(MOVEMENT);
	}
	
	@Override
	public void update(float dT, float time) {
		
		for(CircleExpanderTuple circle : circles){
			// The shape must be a Circle2D, or this cast throws ClassCastException.
			Circle2D shape = (Circle2D)circle.shape.value;
			// The circle is replaced each update, always centred on Vector2D.ZERO, rather than
			// resized in place. The radius grows by growth * dT * Factor: at growth 150, dT 0.02
			// and Factor 1 it gains 3 per update.
			circle.shape.value = new Circle2D(Vector2D.ZERO, 
					shape.getRadius() + circle.growth.value * dT * circle.time.Factor);
			
		}
		
	}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		circles.add(new CircleExpanderTuple(e));
	}

	@Override
	protected void unregisterEntity(Entity e) {
		// Tuples are matched by the entity that owns their shape property. Only the last matching
		// tuple is removed, and an entity that is not held changes nothing.
		CircleExpanderTuple toRemove = null;
		for(CircleExpanderTuple circle : circles){
			if(circle.shape.getParent() == e){
				toRemove = circle;
			}
		}
		if(toRemove != null){
			circles.remove(toRemove);
		}
	}
}
