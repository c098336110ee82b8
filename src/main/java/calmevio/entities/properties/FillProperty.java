/*
 * Marker property with no data; the element constructor ignores its argument.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

public class FillProperty extends Property
{
	public FillProperty()
	{
		
	}
	
	public FillProperty(Element e)
	{
		
	}
}
