/*
 * Holds a CollisionClass value, read from an element's value attribute or passed in directly.
 */
package calmevio.entities.properties;

import calmevio.collisions.CollisionClass;
import calmevio.entities.Property;

import org.jdom.Element;

public class CollisionClassProperty extends Property
{
	public CollisionClass value;
	
	public CollisionClassProperty(Element collisionClass)
	{
		try
		{
			// valueOf needs the exact constant name; a missing attribute passes null, which makes
			// valueOf throw NullPointerException, rethrown below with a clearer message.
			value = CollisionClass.valueOf(collisionClass.getAttributeValue("value"));
		}
		catch (IllegalArgumentException e)
		{
			throw new IllegalArgumentException("Collision class must match unqualified enum constant name");
		}
		catch (NullPointerException e)
		{
			throw new NullPointerException("Collision class must have a value attribute");
		}
	}
	
	public CollisionClassProperty(CollisionClass cClass)
	{
		value = cClass;
	}
}
