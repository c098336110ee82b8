/*
 * Float layer value, read from an element or given directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class LayerProperty extends FloatProperty
{
	public LayerProperty(Element e)
	{
		super(e);
	}
	
	public LayerProperty(float f)
	{
		super(f);
	}
}
