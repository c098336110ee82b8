/*
 * Loads Arena.xml through EntityAndSettingsLoader and compares what reaches the game with the XML
 * file, read separately with JDOM. Each entity element must match a loaded entity by name and
 * template, and that entity must carry every property class the element lists. Template counts are
 * checked, and the file's setting value must reach both the EntitySet settings and the
 * GravityController. A second test checks that a missing level makes the loader's get throw
 * ExecutionException.
 */
package calmevio.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import calmevio.HelperMethods;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.entities.templates.EntityTemplate;
import calmevio.physics.GravityController;

import java.io.File;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.jdom.Element;
import org.junit.Test;

/**
 * Loads Levels/Arena.xml the way the lobby does and checks what reaches the game.
 */
public class LevelLoadingTest {

	/**
	 * A file name inside the Levels directory.
	 */
	private static final String LEVEL = "Arena.xml";

	private static Boolean load(String level) throws Exception {
		EntityAndSettingsLoader loader = new EntityAndSettingsLoader(level);
		loader.start();
		// get waits for the load task and returns its Boolean; a failure inside the task arrives
		// as ExecutionException, which the missing-level test expects.
		return loader.get();
	}

	@Test
	@SuppressWarnings("unchecked") // JDOM 1 returns raw lists
	public void arenaLoadsEveryEntityAndItsGravity() throws Exception {
		GravityController gravity = EntitySet.getEntitySet(GravityController.class);
		// Gravity is zeroed first, so equality after loading shows that the loader set it.
		gravity.Strength = 0;

		assertEquals(Boolean.TRUE, load(LEVEL));

		// The file is read from the working directory, at the same Levels path the loader uses.
		Element level = HelperMethods.loadXML(new File("Levels/" + LEVEL)).getRootElement();
		Map<String, Entity> loaded = new HashMap<String, Entity>();
		Map<EntityTemplate, Integer> count = new EnumMap<EntityTemplate, Integer>(EntityTemplate.class);
		for (Iterator<Entity> it = Entity.getIterator(); it.hasNext();) {
			Entity e = it.next();
			loaded.put(e.Name, e);
			// Counts living entities per template; merge starts each template at 1 and adds 1 for
			// each further one.
			count.merge(e.Template, 1, Integer::sum);
		}

		// every entity of the file is there, with every property the file gives it
		List<Element> entities = level.getChildren("entity");
		// The loaded entity count must equal the number of entity elements in the file.
		assertEquals(entities.size(), Entity.getEntityCount());
		for (Element element : entities) {
			Entity e = loaded.get(element.getAttributeValue("name"));
			assertNotNull(element.getAttributeValue("name"), e);
			assertEquals(element.getAttributeValue("template"), e.Template.name());
			for (Object p : element.getChild("properties").getChildren("property")) {
				String type = ((Element) p).getAttributeValue("type");
				// The type attribute is a simple class name in the properties package, so an
				// unknown type makes Class.forName throw and the test fail.
				assertTrue(e.Name + " lacks " + type,
						e.hasProperty(Class.forName("calmevio.entities.properties." + type)));
			}
		}
		// The file must give at least 4 walls and 2 spawns, exactly one camera, one crosshair and
		// one untemplated entity, and two physics zones.
		assertTrue(count.getOrDefault(EntityTemplate.Wall, 0) >= 4);
		assertTrue(count.getOrDefault(EntityTemplate.Spawn, 0) >= 2);
		assertEquals(1, (int) count.get(EntityTemplate.Camera));
		assertEquals(1, (int) count.get(EntityTemplate.Crosshair));
		assertEquals(2, (int) count.get(EntityTemplate.PhysicsZone));
		assertEquals(1, (int) count.get(EntityTemplate.None));

		// getChild returns the first setting element, and its value is taken as the gravity.
		float fileGravity = Float.parseFloat(level.getChild("setting").getAttributeValue("value"));
		// The loaded setting and the controller's strength must match the file exactly, with a
		// tolerance of 0.
		assertEquals(fileGravity, EntitySet.getSetting("gravity"), 0f);
		assertEquals(fileGravity, gravity.Strength, 0f);
	}

	@Test(expected = ExecutionException.class)
	public void aLevelWithNoFileFailsTheTask() throws Exception {
		load("NoSuchLevel.xml");
	}
}
