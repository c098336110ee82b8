/*
 * Pairs an entity's object-space and world-space shape properties; setWorldShape writes straight
 * into the world property's value field, so any code reading that property object sees the new
 * shape. The constructor propagates PropertyException from the lookups.
 */
package calmevio.collisions.shapes;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.WorldShapeProperty;

public class ShapeTuple {
    
    private ObjectShapeProperty objectShape;
    private WorldShapeProperty worldShape;
    
    public ShapeTuple(Entity e) throws PropertyException {
        objectShape = e.getProperty(ObjectShapeProperty.class);
        worldShape = e.getProperty(WorldShapeProperty.class);
    }
    
    public Shape2D getWorldShape() {
        return worldShape.value;
    }
    
    public Shape2D getObjectShape() {
        return objectShape.value;
    }
    
    public void setWorldShape(Shape2D newShape) {
        worldShape.value = newShape;
    }
}
