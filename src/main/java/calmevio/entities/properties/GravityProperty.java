/*
 * Vector property that always starts at zero; the element is ignored and orientation starts at 0.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;

import org.jdom.Element;

public class GravityProperty extends Vector2DProperty
{
	public float orientation = 0.0f;
	
	public GravityProperty(Element e)
	{
		this();
	}
	
	public GravityProperty()
	{
		super(Vector2D.ZERO);
	}
}
