package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

/**
 * Represents the lifetime of an entity. When it
 * runs out the entity die.
 */
public class LifetimeProperty extends Property
{
	/**
	 * Keeps the starting value while lifeTime runs down.
	 */
	public final float InitialLifetime;
	
	public float lifeTime = 0.0f;
	
	public LifetimeProperty(float f)
	{
		InitialLifetime = f;
		
		lifeTime = f;
	}
	
	public LifetimeProperty(Element e)
	{
		// A missing value attribute makes parseFloat throw NullPointerException.
		this(Float.parseFloat(e.getAttributeValue("value")));
	}
}
