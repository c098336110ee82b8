/*
 * Base class for entity properties. A static block gives each of six subclasses a short type id in
 * registration order, from PositionProperty as 0 to GameOverProperty as 5, and keeps maps both
 * ways. getUniqueTypeId turns a property's runtime class into its id. decode turns an id back into
 * an instance through that class's ByteBuffer constructor. encode writes the body, which
 * subclasses must override.
 */
package calmevio.entities;

import calmevio.entities.properties.GameOverProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PointTokenProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.TextProperty;
import calmevio.entities.properties.VelocityProperty;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class Property
{
	private Entity parent;
	
	/**
	 * Ids follow the order of the calls below, so reordering or inserting a registration shifts
	 * every later id.
	 */
	private static short nextId = 0;
	private static HashMap<Short, Type> idToType = new HashMap<Short, Type>();
	private static HashMap<Type, Short> typeToId = new HashMap<Type, Short>();
	
	static
	{
		System.out.println("Setup unique IDs for all properties.");
		registerPropertyForId(PositionProperty.class);
		registerPropertyForId(VelocityProperty.class);
		registerPropertyForId(OrientationProperty.class);
		registerPropertyForId(TextProperty.class);
		registerPropertyForId(PointTokenProperty.class);
		registerPropertyForId(GameOverProperty.class);
	}
	
	private static void registerPropertyForId(Type t)
	{
		short myId = nextId++;
		idToType.put(myId, t);
		typeToId.put(t, myId);
	}
	
	/**
	 * A parent can be set once; clearing it with null is always allowed and calls kill.
	 */
	protected void setParent(Entity e) throws EntityException
	{
		if (parent != null && e != null) {throw new EntityException("Cannot set parent, already set");}
		parent = e;
		if (e == null)
		{
			kill();
		}
	}
	
	protected void kill(){}
	
	public Entity getParent()
	{
		return parent;
	}
	
	public short getUniqueTypeId()
	{
		// The lookup uses the exact runtime class, so an unregistered subclass of a registered
		// class still has no id.
		Type t = this.getClass();
		if (!typeToId.containsKey(t))
		{
			throw new Error(t + " does not have a type key, register it in Property");
		}
		return typeToId.get(t);
	}
	
	public static Property decode(short uniqueTypeId, ByteBuffer b) throws InstantiationException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		Class t = (Class) idToType.get(uniqueTypeId);
		// The registered class needs a public constructor taking a ByteBuffer, otherwise
		// NoSuchMethodException.
		Constructor c = t.getConstructor(ByteBuffer.class);
		return (Property) c.newInstance(b);
	}
	
	/**
	 * Writes the property that will fill the /body/ of the
	 *  packet, not including the unique type ID or property
	 *  size.
	 * @param b The buffer to put this data into.
	 */
	public void encode(ByteBuffer b)
	{
		throw new Error("Base encode called on a property " + getClass().getName());
	}
}
