/*
 * Property with no data or behaviour of its own; both constructors do nothing, and the entity
 * argument is ignored.
 */
package calmevio.entities.properties;

import calmevio.entities.Entity;
import calmevio.entities.Property;

public class StackTraceOnKillProperty extends Property
{
    public StackTraceOnKillProperty(Entity e)
    {

    }

    public StackTraceOnKillProperty()
    {
        
    }
}
