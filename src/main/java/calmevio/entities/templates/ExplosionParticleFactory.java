/*
 * Produces a visual blast particle: a radius-16 circle with a growth rate of 500 and a lifetime of
 * 0.3, painted white with a white-yellow-red fade. It is listed under the viewer, shape-update,
 * colour-fader, expander and lifetime sets.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.shapes.Circle2D;
import calmevio.collisions.shapes.ShapeUpdateController;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.FadeColourProperty;
import calmevio.entities.properties.GrowthRateProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PaintProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.particles.CircleExpanderController;
import calmevio.particles.ColorFaderController;
import calmevio.particles.LifetimeController;
import calmevio.renderer.GameViewer;

import java.awt.Color;

public class ExplosionParticleFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		// The starting PaintProperty is Color.WHITE, which equals the first of the three
		// FadeColourProperty colours. The lifetime of 0.3 and layer of 1.5 differ from the 0.25
		// and 1.1 of ExplosionFactory.
		return new Property[]{
			new LifetimeProperty(0.3f),
			new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 16f)),
			new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 16f)),			
			new GrowthRateProperty(500f),
			new PaintProperty(Color.WHITE),
			new FadeColourProperty(Color.WHITE, Color.YELLOW, Color.RED),
			new OrientationProperty(0f), 			
			new LayerProperty(1.5f),
			new CollisionClassProperty(CollisionClass.EXPLOSION),
			new TimeSpeedProperty(1f),
		};
	}
	
	@Override
	public EntitySet[] getControllers(){
		// Unlike ExplosionFactory, this template carries no damage, impulse, hit-flag or sound
		// properties, and its controller list has no collision detector.
		return new EntitySet[]{
			EntitySet.getEntitySet(GameViewer.class),
			EntitySet.getEntitySet(ShapeUpdateController.class), 
			EntitySet.getEntitySet(ColorFaderController.class), 
			EntitySet.getEntitySet(CircleExpanderController.class),
			EntitySet.getEntitySet(LifetimeController.class),
		};
	}
}
