/*
 * Represents a networked shadow entity: a magenta circle in the NETWORK_SHADOW collision class. It
 * is attached to the integrator, collision and shape-update sets and has no mass, orientation or
 * physics vectors.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.collisions.shapes.Circle2D;
import calmevio.collisions.shapes.ShapeUpdateController;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.PaintProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.physics.Integrator;

import java.awt.Color;

//----------------------------------------------
// CLASS:Netshadow Factory
//----------------------------------------------
public class NetshadowFactory extends TemplateFactory{

	public Property[] getProperties(){
		// The object shape has radius 30, but the world shape is created with radius 1, so the two
		// circles start at different sizes.
		return new Property[]{
			new ObjectShapeProperty(new Circle2D(Vector2D.ZERO, 30f)),
			new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 1f)),
			new PaintProperty(Color.MAGENTA),
			new LayerProperty(1.2f),
			new CollisionClassProperty(CollisionClass.NETWORK_SHADOW)
		};
	}
	
	public EntitySet[] getControllers(){
		// EntityTemplate's static initializer throws an Error for any template whose hasType
		// reports NetworkController or NetworkCanonicalProperty. This list, like every listed
		// template's, must therefore leave both out.
		return new EntitySet[]{
			EntitySet.getEntitySet(Integrator.class),
			EntitySet.getEntitySet(CollisionDetector.class),
			EntitySet.getEntitySet(ShapeUpdateController.class),
		};
	}
}
