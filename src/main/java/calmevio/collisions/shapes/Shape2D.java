/*
 * Contract for collision shapes: collides and push accept any shape and call back into the typed
 * collidesWith and pushOut overloads, so each pair of types picks its own algorithm.
 */
package calmevio.collisions.shapes;

import calmevio.Vector2D;

import java.awt.Shape;

public interface Shape2D {
    
    Shape getShape();
    
    boolean collides(Shape2D shape);
    
    boolean collidesWith(Circle2D circle);
    
    boolean collidesWith(Polygon2D shape);
    
    Vector2D push(Shape2D shape);
    
    Vector2D pushOut(Circle2D circle);
    
    Vector2D pushOut(Polygon2D shape);
    
    boolean contains(Vector2D point);
    
    Shape2D translate(Vector2D transform);
    
    Shape2D rotate(float radians);
    
    AlignedBoundingBox getABB();
}
