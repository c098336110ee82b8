package calmevio.entities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base implementation of an EntitySet. An EntitySet applies a filter to the global EntityList
 * to identify a specific group of Entities. This can be used to produce an efficient group-actor
 * pattern by allowing an action to be performed on each member of the set via the registered method. These
 * methods are only activated once per frame, contrasting with processing the entity set as part of a controller
 * loop by allowing an action to be performed once per entity rather than once per property per entity. 
 * <br><br>
 * <b>Note:</b> Entity sets must correspond to a specific set of required properties at the time of creation,
 * so it is necessary to add them with {@link EntitySet#addRequiredProperty} at initialisation. This can be done
 * either from inline code or from within a constructor.
 *
 */
public abstract class EntitySet {

	/**
	 * One instance per concrete class, keyed by runtime class. Cleared between game states.
	 */
	static final HashMap<Type, EntitySet> allEntitySets = new HashMap<Type, EntitySet>();
	
	/**
	 * Static and not touched by clearEntitySets, so values persist across game states.
	 */
	static final HashMap<String, Float> settings = new HashMap<String, Float>();
	
	/**
	 * Returns the number of active EntitySets
	 */
	public static int getSetCount() {
		return allEntitySets.size();
	}
	
	/**
	 * Returns true if an EntitySet of the given type is currently active
	 */
	public static boolean setExists(Type t) {
		return allEntitySets.containsKey(t);
	}
	
	/**
	 * This constructor handles registration of the EntitySet. It should be called by all constructors of extending classes.
	 * EntitySets should generally be specific to a given game state. As such, they are cleared between different game states.
	 * This registration can only be performed once per extending class.
	 * 
	 * \todo Find a way to include runtime addition of entitysets
	 * 
	 * @throws EntitySetException If an EntitySet of the same type already exists
	 */
	public EntitySet() throws EntitySetException {
		// Registration happens in the base constructor, so a second instance of a class fails
		// before its subclass body runs.
		if (allEntitySets.containsKey(this.getClass())) {
			throw new EntitySetException("Entity set of this type already exists");
		}
		allEntitySets.put(this.getClass(), this);
	}
	
	public byte getUniqueId() {
		// must be overridden by extending classes
		throw new Error("Get Unique Id called on base EntitySet " + this.getClass().getName());
	}
	
	public static EntitySet fromUniqueId(byte b) {
		throw new Error("Not Yet Implemented");
	}
	
	private ArrayList<Type> requiredProperties = new ArrayList<Type>();
	
	protected void addRequiredProperty(Type s) {
		requiredProperties.add(s);
	}
	
	void internalRegisterEntity(Entity e) throws PropertyException {
		for (int i = 0; i < requiredProperties.size(); i++)
			if (!e.hasProperty(requiredProperties.get(i))) {
				System.out.println("Required properties not found, " + requiredProperties.get(i).toString() + " for " + this.getClass().getSimpleName());
				throw new PropertyException("Required property \""+requiredProperties.get(i)+"\" was not found in this entity");
			}
		registerEntity(e);
	}

	protected abstract void registerEntity(Entity entity) throws PropertyException;
	
	void internalUnregisterEntity(Entity e) {
		unregisterEntity(e);
	}

	protected abstract void unregisterEntity(Entity entity);
	
	@SuppressWarnings("unchecked")
	public static <T extends EntitySet> T getEntitySet(Class t) {
		T set = (T) allEntitySets.get(t);
		if (set == null) {
			try {
				set = (T) t.newInstance();
			} catch (InstantiationException e) {
				throw new Error(e);
			} catch (IllegalAccessException e) {
				throw new Error(e);
			}
		}
		return set;
	}
	
	public static void clearEntitySets() {
		// Controllers of cleared sets stop updating because updateAll compares against this map.
		allEntitySets.clear();
	}

	public static boolean hasSetting(String setting) {
		return settings.containsKey(setting);
	}

	public static float getSetting(String setting) {
		// Unset keys throw here rather than failing on unboxing a null.
		if (!hasSetting(setting)) {
			throw new IllegalArgumentException("Setting " + setting + " has not been set");
		}
		return settings.get(setting);
	}

	public static void setSetting(String setting, float value) {
		settings.put(setting, value);
	}

	public static void updateAllSettings() {
		for (EntitySet entitySet : allEntitySets.values()) {
			entitySet.updateSettings();
		}
	}
	
	public void updateSettings() {}
	
}
