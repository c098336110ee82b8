/*
 * Loads a level from an XML file under Levels/ as an asynchronous task. It kills every existing
 * entity, reads each setting element into EntitySet as a float, builds an Entity from each entity
 * element, and finally pushes the settings to all entity sets. The constructor pauses the game
 * through Main.Paused. A bad entity element is logged and skipped, while a bad setting aborts the
 * load.
 */
package calmevio.screens;

import calmevio.AsynchronousTask;
import calmevio.HelperMethods;
import calmevio.Main;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class EntityAndSettingsLoader extends AsynchronousTask<Boolean> {

	private String filePath;
	private Color topColor, bottomColor;
	
	public EntityAndSettingsLoader(String levelFilename) {
		filePath = "Levels/" + levelFilename;
		Main.Paused = true;
	}

	@Override
	protected Boolean calculateAnswer() throws Exception {
		Entity.killAllEntities();
		// Kills are deferred, so they are applied at once here to clear the old level before any
		// new entity is created.
		Entity.applyDeferredKills();
		
		long start = System.currentTimeMillis();
		
		System.out.println("Loading level " + filePath);
		Document document = HelperMethods.loadXML(new File(filePath));
		Element element = document.getRootElement();
		
		System.out.println("    Found file");
		
		System.out.println("    Loading settings");
		List<Element> settings = element.getChildren("setting");
		for(Element setting: settings){
			EntitySet.setSetting(setting.getAttributeValue("type"), getFloat(setting));
			System.out.println("        " + setting.getAttributeValue("type") + " = " + getFloat(setting));
		}
		System.out.println("    Done settings");
		
		System.out.println("    Loading entities");
		List<Element> entities = element.getChildren("entity");
		int success = 0;
		for(Element entity: entities){
			System.out.println("        Entity \"" + entity.getAttributeValue("name") + "\"");
			// Each entity is built independently, and an exception only counts toward the failure
			// total, e.g. 5 elements with 1 throwing report "1 failures".
			try{
				new Entity(entity);
				success ++;
			}catch(Exception ex){
				System.out.println(ex);
			}
		}
		System.out.println("    Done entities, " + (entities.size() - success) + " failures");
		
		System.out.println("    Writing settings to EntitySets");
		EntitySet.updateAllSettings();
		System.out.println("    Done");
		
		long duration = System.currentTimeMillis() - start;
		System.out.println("Level loaded in " + duration + " milliseconds");
		
		return true;
	}
	
	/**
	 * Parses the value attribute. A missing attribute makes parseFloat throw a
	 * NullPointerException and non-numeric text a NumberFormatException; each is rethrown with a
	 * clearer message and escapes calculateAnswer, ending the load.
	 */
	private float getFloat(Element value){
		try{
			return Float.parseFloat(value.getAttributeValue("value"));
		}catch(NullPointerException e){
			throw new NullPointerException("Must have a value attribute");
		}catch(NumberFormatException e){
			throw new NumberFormatException("Value must be a float");
		}
	}
}
