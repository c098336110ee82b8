/*
 * Calls update on each registered entity's orientation property with the elapsed time. The time is
 * scaled by the entity's time-speed factor when it has one.
 */
package calmevio.physics;

import calmevio.GenericTuple2;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.TimeSpeedProperty;

import java.util.HashMap;

public class OrientationLerpController extends Controller {

	private HashMap<Entity, GenericTuple2<OrientationProperty,TimeSpeedProperty>> items=new HashMap<Entity, GenericTuple2<OrientationProperty,TimeSpeedProperty>>();
	
	public OrientationLerpController() throws EntitySetException {
		super(MOVEMENT);		
	}

	@Override
	public void update(float dT, float time) {
		
		for(GenericTuple2<OrientationProperty,TimeSpeedProperty> o:items.values()){
			// The time-speed property is optional here, and null means dT is passed unscaled.
			// Example: factor 0.5 with dT 0.02 passes 0.01.
			if(o.getValue()!=null)
				o.getKey().update(o.getValue().Factor*dT);
			else
				o.getKey().update(dT);
		}
	}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		OrientationProperty o=e.getProperty(OrientationProperty.class);
		TimeSpeedProperty p=null;
		
		// The time-speed property is fetched only when present, so entities without one can still
		// register.
		if(e.hasProperty(TimeSpeedProperty.class))
			p=e.getProperty(TimeSpeedProperty.class);
		
		items.put(e,
			new GenericTuple2<OrientationProperty, TimeSpeedProperty>(o,p));
	}

	@Override
	protected void unregisterEntity(Entity e) {
		items.remove(e);
		
	}

}
