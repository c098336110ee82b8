/*
 * Builds the camera template: getProperties returns a new CameraProperty and a ZoomProperty set to
 * 1, and getControllers looks up the camera, crosshair and game-viewer entity sets by controller
 * class. The camera gets no shape, position or physics properties.
 */
package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CameraProperty;
import calmevio.entities.properties.ZoomProperty;
import calmevio.playercontrol.CrosshairController;
import calmevio.renderer.CameraController;
import calmevio.renderer.GameViewer;

public class CameraFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		return new Property[]{
			new CameraProperty(),
			new ZoomProperty(1f),		
		};
	}
	
	@Override
	public EntitySet[] getControllers(){
		return new EntitySet[]{
				EntitySet.getEntitySet(CameraController.class),
				EntitySet.getEntitySet(CrosshairController.class),
				EntitySet.getEntitySet(GameViewer.class),
			};
	}

}
