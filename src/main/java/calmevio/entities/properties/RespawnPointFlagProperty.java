/*
 * Marker property with no data; its presence on an entity is the only information, and the XML
 * element is ignored.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import org.jdom.Element;

public class RespawnPointFlagProperty extends Property
{
    public RespawnPointFlagProperty(Element e)
    {

    }

    public RespawnPointFlagProperty()
    {

    }
}
