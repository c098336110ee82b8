/*
 * Float mass that must be strictly positive; both constructors throw IllegalArgumentException
 * otherwise.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class MassProperty extends FloatProperty
{
	public MassProperty(Element mass)
	{
		super(mass);
		
		if (value <= 0.0f){throw new IllegalArgumentException("Mass must be > 0");}
	}
	
	public MassProperty(float m)
	{
		super(m);
		
		if (value <= 0.0f){throw new IllegalArgumentException("Mass must be > 0");}
	}
}
