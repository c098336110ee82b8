/*
 * Counts down each registered entity's lifetime, scaled by its optional time-speed factor, and
 * kills entities whose lifetime reaches zero. Expired entities are collected first and removed
 * after the loop, so the map is never changed while its values are being iterated.
 */
package calmevio.particles;

import calmevio.Main;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.HashMap;
import java.util.HashSet;

public class LifetimeController extends Controller {
	HashMap<Entity, LifetimeTuple> entities=new HashMap<Entity, LifetimeTuple>();
	HashSet<Entity> dead=new HashSet<Entity>();
	
	public LifetimeController() throws EntitySetException {
		super(MOVEMENT);
	}

	@Override
	public void update(float dT, float time) {
		for(LifetimeTuple t: entities.values()){
			// Example: a lifetime of 0.5 with factor 1 and dT 0.25 reaches zero on the second
			// update.
			t.Life.lifeTime-=(t.Time==null?1:t.Time.Factor)*dT;
			if(t.Life.lifeTime<=0){
				t.Life.lifeTime=0;
				dead.add(t.Life.getParent());
			}
		}
		for(Entity e:dead){
			entities.remove(e);
			if(e!=null)
				e.kill();
		}
		dead.clear();
	}

	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		// Once the game is over, registering adds nothing and instead empties both collections.
		if(!Main.GameOver)
		entities.put(e, new LifetimeTuple(e));
		else
		{
			entities.clear();
			dead.clear();
		}
	}

	@Override
	protected void unregisterEntity(Entity e) {
		entities.remove(e);
	}

}
