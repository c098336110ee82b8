/*
 * Steps each registered entity's motion once per update. Impulse is added to velocity and force
 * over mass to acceleration. The position then moves by the average of the start and end
 * velocities, and all accumulators are cleared so the next frame starts from zero.
 */
package calmevio.physics;

import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

public class Integrator extends Controller {
	
	private ArrayList<MotionTuple> movables = new ArrayList<MotionTuple>();

	public Integrator() throws EntitySetException {
		super(INTEGRATE);
	}

	@Override
	public void update(float dt, float time) {
		
		for(MotionTuple moving:movables){
			
			// The step is scaled by the entity's time-speed factor, which is then reset to 1, so a
			// changed factor affects only the next update.
			float dt2=dt*moving.TimeSpeed.Factor;
			moving.TimeSpeed.Factor=1f;
			
			//MiP Verlet
			moving.setVelocity(moving.getVelocity().add(moving.getImpulse()));
			moving.applyAcceleration(moving.getForce().scale(1/moving.getMass()));
			
			Vector2D startVel=moving.getVelocity();
			Vector2D endVel=startVel.add(moving.getAcceleration().scale(dt2));
			Vector2D avgVel=startVel.add(endVel).scale(0.5f);
			// Example: velocity (10,0), acceleration (0,100) and step 0.1 give end velocity
			// (10,10), average (10,5) and displacement (1,0.5). That displacement is added to any
			// displacement other controllers accumulated.
			moving.applyDisplacement(avgVel.scale(dt2));
			
			moving.setVelocity(endVel);
			moving.setPosition(moving.getPosition().add(moving.getDisplacement()));
			
			moving.resetForce();
			moving.resetAcceleration();
			moving.resetImpulse();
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
		movables.remove(toRemove);
	}
}
