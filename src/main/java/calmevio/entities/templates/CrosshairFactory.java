/*
 * Builds each player's crosshair: a sprite entity at the zero position with orientation 0 and a
 * CrosshairProperty. It is wired to the viewer, player, crosshair and animation controller sets.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CrosshairProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.SpriteProperty;
import calmevio.playercontrol.CrosshairController;
import calmevio.playercontrol.PlayerAnimationController;
import calmevio.playercontrol.PlayerController;
import calmevio.playercontrol.WeaponAnimationController;
import calmevio.renderer.GameViewer;

public class CrosshairFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		// Layer 3 is above the 1.1 to 1.5 values used by the explosion, flame, grenade and bullet
		// factories.
		return new Property[]{
			new PositionProperty(Vector2D.ZERO),
			new OrientationProperty(0f),			
			new SpriteProperty("Textures/crosshair.png"),
			new LayerProperty(3f),
			new CrosshairProperty()
		};
	}
	
	@Override
	public EntitySet[] getControllers(){
		// There are five sets, looked up by controller class. CrosshairController is also listed
		// by CameraFactory.
		return new EntitySet[]{
				EntitySet.getEntitySet(GameViewer.class),
				EntitySet.getEntitySet(PlayerController.class),
		        EntitySet.getEntitySet(CrosshairController.class),
                EntitySet.getEntitySet(WeaponAnimationController.class),
                EntitySet.getEntitySet(PlayerAnimationController.class),

			};
	}

}
