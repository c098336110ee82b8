/*
 * Defines a respawn point template: one flag property, plus membership of the set looked up for
 * PlayerController.
 */
package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.RespawnPointFlagProperty;
import calmevio.playercontrol.PlayerController;

public class RespawnFactory extends TemplateFactory {

	@Override
	public Property[] getProperties() {
		return new Property[] {
			new RespawnPointFlagProperty(),
		};
	}

	@Override
	public EntitySet[] getControllers() {
		return new EntitySet[] {
			EntitySet.getEntitySet(PlayerController.class),
		};
	}

}
