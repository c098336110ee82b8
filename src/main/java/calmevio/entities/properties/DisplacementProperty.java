/*
 * Vector property built from an element or a Vector2D, all behaviour inherited.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;

import org.jdom.Element;

public class DisplacementProperty extends Vector2DProperty
{
	public DisplacementProperty(Element e)
	{
		super(e);
	}
	
	public DisplacementProperty(Vector2D v)
	{
		super(v);
	}
}
