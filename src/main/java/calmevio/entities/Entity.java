package calmevio.entities;

import calmevio.entities.properties.StackTraceOnKillProperty;
import calmevio.entities.templates.EntityTemplate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The core component of gameplay. Entities are game objects defined by a collection of Properties.
 * Behaviours are implemented by adding EntityControllers to Entities as required. Entities themselves
 * are simply data packets and are therefore not extended directly. Instead, functionality should be
 * added by creating a new Property. In general, such functionality should be atomic at the Property level.
 *
 */
public class Entity {
	
	private static final String PROPERTY_PATH = "calmevio.entities.properties.";

	public final String Name;
	public final EntityTemplate Template;
	
	// \todo Ensure that entities can only be added or removed in-between updates.
	public Entity(String name, EntityTemplate template, Property... props) throws PropertyException, EntityException {
		Name = name;
		Template = template;
		// Explicit properties are added before the template. applyTemplate then fills only missing
		// types, so explicit ones take precedence.
		for (Property p : props) {
			addProperty(p);
		}
		applyTemplate();
		allEntities.add(this);
	}
	
	/**
	 * Creates an entity based on the information in an xml element.
	 */
	public Entity(Element entityElement) throws PropertyException {
		// extracts details from xml file
		Name = entityElement.getAttributeValue("name");
		Template = EntityTemplate.valueOf(entityElement.getAttributeValue("template"));
		
		// creates all the properties as listed in the file
		List<Element> propertyElements = entityElement.getChild("properties").getChildren("property");
		for (Element element : propertyElements) {
			try {
				// dynamically loads the correct type
				Class propertyType = Class.forName(PROPERTY_PATH + element.getAttributeValue("type"));
				Constructor c =  propertyType.getConstructor(Element.class);
				addProperty((Property)c.newInstance(element));
			} catch (InvocationTargetException e) {
				// The exception thrown inside the property constructor is reported, not the
				// reflection wrapper.
				throw new PropertyException(e.getTargetException().toString());
			} catch (Exception e) {
				throw new PropertyException(e.toString());
			}
		}
		applyTemplate();
		
		// creates all the entitysets as listed in the file
		List<Element> entitySets = entityElement.getChild("entitySets").getChildren("entitySet");
		for (Element set : entitySets) {
			try {
				// dynamically loads the correct type
				Class controllerType = Class.forName(set.getAttributeValue("type"));
				// getEntitySet creates and registers the set if it does not exist yet.
				registerController(EntitySet.getEntitySet(controllerType));
			} catch (Exception e) {
				System.err.println(e);
			}
		}
		allEntities.add(this);
	}
	
	@SuppressWarnings("unchecked")
	private void applyTemplate() throws PropertyException {
		Property[] props = Template.getProperties();
		for (Property p : props) {
			try {
				// Types already present are skipped. Any errors from template properties are
				// swallowed.
				if (!properties.containsKey(p.getClass()))
					addProperty(p);
			} catch (PropertyException e) {
			} catch (EntityException e) {}
		}
		
		EntitySet[] s = Template.getControllers();
		for (EntitySet set : s)
			registerController(set);
	}
	
	/**
	 * Should only be used to reset game between levels. Does NOT affect entity templates or presets
	 */
	public static void clearEntities() {
		allEntities.clear();
		EntitySet.clearEntitySets();
	}

	private final HashMap<Type, Property> properties = new HashMap<Type, Property>();

	public int getPropertyCount() {
		return properties.size();
	}

	/**
	 * Properties are keyed by exact runtime class, so at most one of each class is allowed.
	 * Subclasses count as different types.
	 */
	@SuppressWarnings("unchecked")
	private void addProperty(Property property) throws PropertyException, EntityException {
		Type type = property.getClass();
		if (properties.containsKey(type)) {
			throw new PropertyException("Entity " + Name + " already contains a property with the given type");
		}

		properties.put(type, property);
		property.setParent(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends Property> T getProperty(Type type) throws PropertyException{
		Property prop = properties.get(type);
		if (prop == null) {
			throw new PropertyException("Property of type \""+type.toString()+"\" not found on entity " + Name);
		}
		return (T)prop;
	}

	public boolean hasProperty(Type type) {
		return properties.containsKey(type);
	}
	
	public ArrayList<Property> getPropertiesNotInTemplate() {
		ArrayList<Property> props = new ArrayList<Property>();
		for (Map.Entry<Type, Property> p : properties.entrySet()) {
			if (!Template.hasType(p.getValue().getClass()))
				props.add(p.getValue());
		}
		return props;
	}

	private final HashSet<EntitySet> controllers = new HashSet<EntitySet>();

	/**
	 * The set is added to the entity first and removed again if the entity lacks a required
	 * property, keeping both sides consistent.
	 */
	public void registerController(EntitySet controller) throws PropertyException {
		try {
			if (controllers.add(controller))
				controller.internalRegisterEntity(this);
		} catch (PropertyException e) {
			controllers.remove(controller);
			throw e;
		}

	}

	public boolean removeController(EntitySet controller) {
		if (controllers.remove(controller)) {
			controller.internalUnregisterEntity(this);
			return true;
		}
		return false;
	}
	
	public ArrayList<EntitySet> getControllersNotInTemplate() {
		ArrayList<EntitySet> sets = new ArrayList<EntitySet>();
		for (EntitySet s : controllers) {
			if (!Template.hasType(s.getClass()))
				sets.add(s);
		}
		return sets;
	}

	private boolean dead = false;

	/**
	 * Only marks the entity. It stays registered and iterable until applyDeferredKills runs.
	 */
	public void kill() {
		dead = true;
		if (hasProperty(StackTraceOnKillProperty.class)) {
			// Prints the caller's stack, for entities carrying the marker property.
			try { throw new IllegalStateException(); } catch (Exception e) { e.printStackTrace(); }
		}
	}

	public boolean isAlive() {
		return !dead;
	}

	/**
	 * Removes all entities that have been marked as dead by {@link #kill()}
	 */
	public static void applyDeferredKills() {
		// Dead entities are collected first, because killNow removes from allEntities and would
		// break the live iterator.
		ArrayList<Entity> all = new ArrayList<Entity>();
		Iterator<Entity> it = Entity.getIterator();
		while (it.hasNext()) {
			Entity e = it.next();
			if (e.dead) all.add(e);
		}
		for (Entity e : all) {
			e.killNow();
		}
	}

	private void killNow() {
		for (EntitySet c : controllers) {
			// Sets dropped by clearEntitySets are not notified.
			if (EntitySet.setExists(c.getClass()))
				c.internalUnregisterEntity(this);
		}
		controllers.clear();

		allEntities.remove(this);

		for (Property p : properties.values()) {
			try {
				p.setParent(null);
			} catch (EntityException e) {}
		}
		properties.clear();
	}
	
	/**
	 * Marks every entity, so removal still needs applyDeferredKills. The copy avoids changing the
	 * set while iterating it.
	 */
	public static void killAllEntities() {
		ArrayList<Entity> all = new ArrayList<Entity>();
		Iterator<Entity> it = Entity.getIterator();
		while (it.hasNext()) {
			all.add(it.next());
		}
		for (Entity e : all) {
			e.kill();
		}
	}

	private static final HashSet<Entity> allEntities = new HashSet<Entity>();

	public static int getEntityCount() {
		return allEntities.size();
	}

	public static Iterator<Entity> getIterator() {
		return allEntities.iterator();
	}
}
