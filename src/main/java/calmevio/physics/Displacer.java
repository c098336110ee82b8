/*
 * Adds each registered entity's accumulated displacement to its position and then zeroes it, so
 * each displacement is applied once per update.
 */
package calmevio.physics;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

public class Displacer extends Controller {
	
	private ArrayList<MotionTuple> movables = new ArrayList<MotionTuple>();
	
	public Displacer() throws EntitySetException {
		super(DISPLACE);
	}

	@Override
	public void update(float dt, float time) {
		for(MotionTuple moving:movables){
			//apply the accumulated displacement to the position
			moving.setPosition(moving.getPosition().add(moving.getDisplacement()));
			moving.resetDisplacement();
		}
	}

	@Override
	public void registerEntity(Entity e) throws PropertyException {
		movables.add(new MotionTuple(e));
	}

	@Override
	public void unregisterEntity(Entity e) {
		MotionTuple toRemove=null;
		for(MotionTuple moving:movables)
			if (moving.getParent()==e){
				toRemove=moving;
				break;
			}
		// If no tuple matches, toRemove stays null, and the list, which holds no null entries, is
		// left unchanged.
		movables.remove(toRemove);
	}

}
