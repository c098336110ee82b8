/*
 * Vector impulse property built from an element or a Vector2D.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;

import org.jdom.Element;

public class ImpulseProperty extends Vector2DProperty
{
	public ImpulseProperty(Element e)
	{
		super(e);
	}
	
	public ImpulseProperty(Vector2D v)
	{
		super(v);
	}
}
