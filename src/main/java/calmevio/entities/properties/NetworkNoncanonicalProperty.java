package calmevio.entities.properties;

import calmevio.entities.Property;
import calmevio.net.Connection;

/**
 * Holds the connection this entity belongs to.
 */
public class NetworkNoncanonicalProperty extends Property
{
	public final Connection ParentConnection;
	
	public NetworkNoncanonicalProperty(Connection c)
	{
		// This entity is owned by the other player
		this.ParentConnection = c;
	}
}
