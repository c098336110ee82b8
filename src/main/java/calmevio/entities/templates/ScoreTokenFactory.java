package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.playercontrol.ScoreTrackerController;

public class ScoreTokenFactory extends TemplateFactory {

	@Override
	public Property[] getProperties() {
		Property[] props = new Property[0];
		
		return props;
	}

	@Override
	public EntitySet[] getControllers() {
		EntitySet[] cons = new EntitySet[] {
			EntitySet.getEntitySet(ScoreTrackerController.class),
		};
		
		return cons;
	}

}
