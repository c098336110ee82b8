package calmevio.particles;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.FadeColourProperty;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.PaintProperty;

/**
 * This structure represents the components of an entity which may have
 * a changing colour based on its progress through a lifetime.
 */
public class ColourFadeTuple {
	/** The abstract colour for an entity. */
	public final PaintProperty Paint;
	/** The sequence of colours determines how a particle changes colour. */
	public final FadeColourProperty Colours; 
	/** The lifetime of a particle tells us how far through the fade it is. */
	public final LifetimeProperty Life;
	/**
	 * Create a new tuple of fade, colour and lifetime components.
	 * @param e	The entity to provide the components required for the ColourFadeTuple.
	 * @throws PropertyException Missing a property necessary for the tuple.
	 */
	public ColourFadeTuple(Entity e) throws PropertyException{
		// The fields are final, so the tuple stays bound to the property objects found at
		// registration. A missing property throws PropertyException and no tuple is made. The
		// fader reads Colours and Life and writes Paint.value.
		Paint = e.getProperty(PaintProperty.class);
		Colours = e.getProperty(FadeColourProperty.class);
		Life = e.getProperty(LifetimeProperty.class);
	}
	
	/**
	 * Does nothing.
	 */
	public void update(){}
}
