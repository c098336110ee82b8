package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

/**
 * Represents that this entity is the camera this player is using
 */
public class CameraProperty extends Property
{
	/**
	 * Marker property with no data. The element's contents are ignored.
	 */
	public CameraProperty(Element e)
	{
		this();
	}
	
	public CameraProperty()
	{
		
	}
}
