/*
 * Holds one moving shape tuple per registered entity and, on each update, rebuilds every world
 * shape from its object shape.
 */
package calmevio.collisions.shapes;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;

import java.util.ArrayList;

public class ShapeUpdateController extends Controller {
    
    public ArrayList<MovingShapeTuple> shapes =
                         new ArrayList<MovingShapeTuple>();
    
    public ShapeUpdateController() throws EntitySetException {
        super(INTEGRATE_UPDATE, DISPLACE_UPDATE);
    }
    
    @Override
    public void registerEntity(Entity e) throws PropertyException {
        shapes.add(new MovingShapeTuple(e));
    }
    
    @Override
    public void update(float dt, float time) {
        for (MovingShapeTuple moving : shapes) {
            // Rotation comes before translation because rotate turns about the origin; translating
            // first would swing the shape around the world origin.
            moving.setWorldShape(
                moving.getObjectShape()
                .rotate(moving.getOrientation())
                .translate(moving.getPosition())
                );
        }
    }
    
    @Override
    public void unregisterEntity(Entity e) {
        MovingShapeTuple toRemove = null;
        // The whole list is scanned and the last match kept; if nothing belongs to e, remove(null)
        // leaves the list unchanged.
        for (MovingShapeTuple shape : shapes) {
            if (shape.getParent() == e) {
                toRemove = shape;
            }
        }
        shapes.remove(toRemove);
    }
}
