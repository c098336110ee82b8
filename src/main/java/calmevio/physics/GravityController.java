/*
 * Each update adds a gravity acceleration of Strength along the entity's requested direction, or
 * along DOWN when no direction was set. It also eases the entity's orientation toward the
 * requested angle. Both requests are cleared afterwards, so they must be set again before every
 * update.
 */
package calmevio.physics;

import calmevio.HelperMethods;
import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.HashMap;

public class GravityController extends Controller {
	private HashMap<Entity, GravityTuple> items=new HashMap<Entity, GravityTuple>();
	public final Vector2D DOWN=new Vector2D(0,1);
	public static final float ROTATE_SPEED=0.35f;
	
	public float Strength=1000;
	
	public GravityController() throws EntitySetException {
		super(MOVEMENT);
	}

	@Override
	public void update(float dT, float time) {

		for(GravityTuple t: items.values()){
			// Example: Strength 1000 with no direction adds (0, 1000) to the accumulated
			// acceleration.
			if(t.Grav.value==null)
				t.Motion.applyAcceleration(DOWN.scale(Strength));
			else
				t.Motion.applyAcceleration(t.Grav.value.scale(Strength));

			//make them rotate to the correct position
			
			t.Grav.value=null;
			// A new lerp starts only when the clamped final orientation is more than 0.01 away
			// from the requested angle.
			if(Math.abs(HelperMethods.clampRadians(t.Motion.Orientation.getFinalValue())-t.Grav.orientation)>0.01){
				float[] rotateParams=HelperMethods.rotate(t.Motion.Orientation.getValue(),t.Grav.orientation);
				
				t.Motion.Orientation.setLerp(rotateParams[0], rotateParams[1], ROTATE_SPEED);
			}
			
			t.Grav.orientation=0;
		}
	}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		items.put(e, new GravityTuple(e));
	}

	@Override
	protected void unregisterEntity(Entity e) {
		items.remove(e);
	}

	@Override
	public void updateSettings(){
		// Strength keeps its current value when no gravity setting exists.
		if(hasSetting("gravity"))
			Strength=getSetting("gravity");
	}

}
