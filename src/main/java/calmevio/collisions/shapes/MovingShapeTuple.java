/*
 * Gathers an entity's object and world shapes with its position and orientation properties, so one
 * object gives the shape update controller everything it needs to rebuild the world shape. The
 * constructor lets any PropertyException from the property lookups propagate.
 */
package calmevio.collisions.shapes;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;

public class MovingShapeTuple {
    
    private ShapeTuple shape;
    private PositionProperty position;
    private OrientationProperty orientation;
    
    public MovingShapeTuple(Entity e) throws PropertyException {
        shape = new ShapeTuple(e);
        position = e.getProperty(PositionProperty.class);
        orientation = e.getProperty(OrientationProperty.class);
    }
    
    public Shape2D getWorldShape() {
        return shape.getWorldShape();
    }
    
    public Shape2D getObjectShape() {
        return shape.getObjectShape();
    }
    
    public void setWorldShape(Shape2D newShape) {
        shape.setWorldShape(newShape);
    }
    
    public Vector2D getPosition() {
        return position.value;
    }
    
    public float getOrientation() {
        return orientation.getValue();
    }
    
    /**
     * Passes a target and a duration to the orientation property instead of setting the value at
     * once.
     */
    public void setOrientation(float newValue, float duration) {
        orientation.setTargetValue(newValue, duration);
    }
    
    /**
     * The owning entity is read through the position property.
     */
    public Entity getParent() {
        return position.getParent();
    }
}
