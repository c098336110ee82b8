/*
 * Keeps one tuple per emitter entity. Each update, it spawns a smoke puff entity at an emitter's
 * current position once more time than the emitter's puff rate has passed since its last puff.
 * Errors from creating an entity are printed, and the loop goes on to the next emitter.
 */
package calmevio.particles;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.EntitySetException;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.templates.EntityTemplate;

import java.util.ArrayList;

/**
 * Emits "Smoke puff" entities from the EntityTemplate.SmokePuff template at a set rate.
 */
public class SmokePuffEmitterController extends Controller {
	private ArrayList<SmokePuffEmitterTuple> trailers=new ArrayList<SmokePuffEmitterTuple>();
	
	public SmokePuffEmitterController() throws EntitySetException {
		super(COLLISIONS);
	}

	@Override
	public void update(float dT, float time) {
		for(SmokePuffEmitterTuple p: trailers){
			try{
				// Example: rate 0.5, last puff at 0 and time 0.6 spawns a puff and records 0.6;
				// the next puff needs a time past 1.1.
				if(time-p.timeOfLastPuff>p.puffRate.value){
					//Spawn a puff here
					new Entity("Smoke puff",
						EntityTemplate.SmokePuff,
						new Property[]{
							new PositionProperty(p.position.value),
						});
					p.timeOfLastPuff=time;
				}
			}
			catch (PropertyException pe){
				pe.printStackTrace();
			}
			catch (EntityException ex){
				ex.printStackTrace();
			}
		}
		
	}

	@Override
	protected void registerEntity(Entity e)
			throws PropertyException {
		trailers.add(new SmokePuffEmitterTuple(e));
		
	}

	@Override
	protected void unregisterEntity(Entity e) {
		SmokePuffEmitterTuple toRemove=null;
		// There is no break, so when several tuples match, the last one found is the one removed.
		for(SmokePuffEmitterTuple p:trailers)
			if (p.position.getParent()==e){
				toRemove=p;
			}
		if(toRemove!=null)trailers.remove(toRemove);
	}

}
