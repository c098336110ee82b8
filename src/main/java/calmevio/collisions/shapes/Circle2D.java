/*
 * Models a circle for collision tests by its centre and radius, with an AWT ellipse for drawing
 * and an axis-aligned box built once at construction. Collision and push queries take any Shape2D
 * and call back into the argument's typed overloads, so circle pairs are resolved here and polygon
 * pairs are handed to Polygon2D. Transforms return new circles and leave this one unchanged.
 */
package calmevio.collisions.shapes;

import calmevio.Vector2D;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import org.jdom.Element;

public class Circle2D implements Shape2D {
    
    private Vector2D centre;
    private float radius;
    private Shape shape;
    private AlignedBoundingBox box;
    
    /**
     * Zero and negative radii are rejected; the ellipse and the box both span centre ± radius, so
     * centre (2,3) with radius 1 gives a box from (1,2) to (3,4).
     */
    public Circle2D(Vector2D centre, float radius) {
        if (radius <= 0) throw new IllegalArgumentException("Radius must be greater than zero");
        this.centre = centre;
        this.radius = radius;
        shape = new Ellipse2D.Double(centre.getX() - radius, centre.getY() - radius, 
                                     radius*2, radius*2);
        box = new AlignedBoundingBox(centre.getX() - radius, centre.getY() - radius, 
                                      centre.getX() + radius, centre.getY() + radius);
    }
    
    public Circle2D(Element circleElement) {
        Vector2D c;
        float r;
        // Any NullPointerException in this block, such as a missing radius element or value
        // attribute, is rethrown with the radius message; a non-positive radius escapes as
        // IllegalArgumentException because it is not a NumberFormatException.
        try {
            c = new Vector2D(circleElement.getChild("centre"));
            r = Float.parseFloat(circleElement.getChild("radius").getAttributeValue("value"));
            if (r <= 0) throw new IllegalArgumentException("Radius must be greater than zero");
            centre = c;
            radius = r;
            shape = new Ellipse2D.Double(centre.getX() - radius, centre.getY() - radius, 
                                         radius*2, radius*2);
            box = new AlignedBoundingBox(centre.getX() - radius, centre.getY() - radius, 
                                          centre.getX() + radius, centre.getY() + radius);
        }
        catch (NumberFormatException e) {
            throw new NumberFormatException("Value for radius must be a floating-point number");
        }
        catch (NullPointerException e) {
            throw new NullPointerException("Radius must have a value attribute");
        }
    }
    
    public Vector2D getCentre() {
        return centre;
    }
    
    public float getRadius() {
        return radius;
    }
    
    public Shape getShape() {
        return shape;
    }
    
    /**
     * Squared distances avoid a square root, and the strict test leaves the rim outside: with
     * radius 2, a point exactly 2 away is not contained.
     */
    public boolean contains(Vector2D point) {
        Vector2D toCentre = centre.subtract(point);
        return toCentre.getLengthSq() < radius*radius;
    }
    
    /**
     * Calling back on the argument lets Java pick the Circle2D overload of its collidesWith, so
     * the argument's type decides which test runs.
     */
    public boolean collides(Shape2D shape) {
        return shape.collidesWith(this);
    }
    
    public boolean collidesWith(Polygon2D poly) {
        return (box.collidesWith(poly.getABB()) && poly.collidesWith(this));
    }
    
    public boolean collidesWith(Circle2D circle) {
        Vector2D joiningLine = centre.subtract(circle.getCentre());
        // Centres 3 apart with radii 2 and 2 give 9 < 16, a collision; circles that only touch do
        // not count.
        return joiningLine.getLengthSq() < (radius + circle.getRadius()) * (radius + circle.getRadius());
    }
    
    public Vector2D push(Shape2D shape) {
        return shape.pushOut(this).invert();
    }
    
    /**
     * Centres (0,0) and (3,0) with radii 2 and 2 give gap -1, so the given circle is moved by
     * (1,0) away from this centre; any non-negative gap returns a zero vector.
     */
    public Vector2D pushOut(Circle2D circle) {
        Vector2D joiningLine = circle.getCentre().subtract(centre);
        float gap = joiningLine.getLength() - (radius + circle.getRadius());
        if (gap >= 0) {
            return new Vector2D(0, 0);
        }
        return joiningLine.normalize().scale(-gap);
    }
    
    public Vector2D pushOut(Polygon2D poly) {
        return poly.pushOut(this).invert(); 
    }
    
    public Shape2D translate(Vector2D transform) {
        return new Circle2D(centre.add(transform), radius);
    }
    
    /**
     * The centre turns about the origin, not about itself, so a centre at (1,0) turned by π/2 ends
     * near (0,1); the radius is kept.
     */
    public Shape2D rotate(float radians) {
        float sine = (float)Math.sin(radians);
        float cosine = (float)Math.cos(radians);
        Vector2D newCentre = new Vector2D(
                    (centre.getX() * cosine) - (centre.getY() * sine),
                    (centre.getY() * cosine) + (centre.getX() * sine)
                );
        return new Circle2D(newCentre, radius);
    }
    
    public AlignedBoundingBox getABB() {
        return box;
    }
}
