package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.RespawnPointFlagProperty;
import calmevio.playercontrol.PlayerController;

public class RespawnFactory extends TemplateFactory {

	@Override
	public Property[] getProperties() {
		Property[] props = new Property[] {
			new RespawnPointFlagProperty(),
		};
		return props;
	}

	@Override
	public EntitySet[] getControllers() {
		EntitySet[] cons = new EntitySet[] {
			EntitySet.getEntitySet(PlayerController.class),
		};
		return cons;
	}

}
