/*
 * Defines a score token with no properties, so hasType can match only the runtime class of the
 * single EntitySet looked up for ScoreTrackerController.
 */
package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.playercontrol.ScoreTrackerController;

public class ScoreTokenFactory extends TemplateFactory {

	@Override
	public Property[] getProperties() {
		return new Property[0];
	}

	@Override
	public EntitySet[] getControllers() {
		return new EntitySet[] {
			EntitySet.getEntitySet(ScoreTrackerController.class),
		};
	}

}
