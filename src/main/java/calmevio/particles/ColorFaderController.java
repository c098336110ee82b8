package calmevio.particles;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.awt.Color;
import java.util.HashMap;

/**
 * Handles the fading of the colour between different values.
 */
public class ColorFaderController extends Controller {
	/** The entites under this controller. */
	HashMap<Entity,ColourFadeTuple> entities = new HashMap<Entity,ColourFadeTuple>();
	/**
	 * Constructor, registers for all required properties.
	 * @throws EntitySetException If the controller's entity set cannot be set up.
	 */
	public ColorFaderController() throws EntitySetException {
		// This runs in the AFTER_MOVEMENT phase, while the expander and the emitters use MOVEMENT.
		super(AFTER_MOVEMENT);
	}
	
	@Override
	/**
	 * Updates the colour based on the lifetime of the
	 * objects utilising this property.
	 */
	public void update(float dT, float time) {
		for(ColourFadeTuple t : entities.values()){
			int spans = t.Colours.colours.length -1;
			float distThroughLifetime = t.Life.lifeTime/t.Life.InitialLifetime;  
			// Progress is 1 - lifeTime/InitialLifetime, spread over the spans between colours.
			// With four colours and half the life left, 0.5 * 3 = 1.5, so st = 1 and fLerp = 0.5:
			// an even mix of colours[1] and colours[2].
			int st = (int)((1f-distThroughLifetime) * spans) ;
			// At the end of life, progress * spans lands on the last index. Moving st back one
			// keeps st+1 inside the array and gives fLerp 0, which is the last colour alone. At
			// least two colours are needed.
			if(st == t.Colours.colours.length - 1){
				st = t.Colours.colours.length - 2;
			}
			// fLerp weights colours[st], and the two weights sum to 1, so each blended component
			// stays within the 0 to 255 range of the int Color constructor.
			float fLerp = 1 - ((1f-distThroughLifetime) * spans - st); 
			float fOneMinusLerp = 1 - fLerp;
			t.Paint.value = new Color((int)((t.Colours.colours[st].getRed() * fLerp) + (t.Colours.colours[st+1].getRed() * fOneMinusLerp)),
										(int)(t.Colours.colours[st].getGreen() * fLerp + t.Colours.colours[st+1].getGreen() * fOneMinusLerp),
										(int)(t.Colours.colours[st].getBlue() * fLerp  + t.Colours.colours[st+1].getBlue() * fOneMinusLerp),
										(int)(t.Colours.colours[st].getAlpha() * fLerp  + t.Colours.colours[st+1].getAlpha() * fOneMinusLerp));
		}
		
		
	}

	/**
	 * Function for registering with newly created entities.
	 * @param e Entity to register with.
	 */
	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		// The map is keyed by entity, so registering the same entity again replaces its tuple.
		entities.put(e,new ColourFadeTuple(e));
	}

	/**
	 * Stops managing the colour of the given entity.
	 * @param e The entity that has been told to unregister with.
	 */
	@Override
	protected void unregisterEntity(Entity e) {
		entities.remove(e);
	}


}
