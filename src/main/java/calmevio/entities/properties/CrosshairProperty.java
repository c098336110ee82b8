package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

/**
 * Represents the necessity of rendering a crosshair
 */
public class CrosshairProperty extends Property
{
	/**
	 * Marker property with no data. The element's contents are ignored.
	 */
	public CrosshairProperty(Element e)
	{
		this();
	}
	
	public CrosshairProperty()
	{
		
	}
}
