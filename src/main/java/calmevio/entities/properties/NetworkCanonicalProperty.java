package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

public class NetworkCanonicalProperty extends Property
{
	public final boolean SendUpdates;
	
	public NetworkCanonicalProperty(Element e)
	{
		// parseBoolean gives false for anything but case-insensitive "true", including a missing
		// sendupdates attribute.
		this(Boolean.parseBoolean(e.getAttributeValue("sendupdates")));
	}
	
	public NetworkCanonicalProperty(boolean sendContinuousUpdates)
	{
		this.SendUpdates = sendContinuousUpdates;
	}
}
