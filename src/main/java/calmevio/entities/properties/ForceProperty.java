/*
 * Vector force property built from an element or a Vector2D.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;

import org.jdom.Element;

public class ForceProperty extends Vector2DProperty
{
	public ForceProperty(Element e)
	{
		super(e);
	}
	
	public ForceProperty(Vector2D v)
	{
		super(v);
	}
}
