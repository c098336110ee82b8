/*
 * A directed segment between two points, used by Polygon2D for its edges and the normals that
 * serve as separating axes.
 */
package calmevio.collisions.shapes;

import calmevio.Vector2D;

public class Line2D {
    
    private Vector2D point1;
    private Vector2D point2;
    
    public Line2D(Vector2D point1, Vector2D point2) {
        this.point1 = point1;
        this.point2 = point2;
    }
    
    public Vector2D getPoint1() {
        return point1;
    }
    
    public Vector2D getPoint2() {
        return point2;
    }
    
    public Vector2D getVector() {
        return point2.subtract(point1);
    }
    
    /**
     * The result starts halfway along this segment and extends by the getNormal of the edge
     * vector, so its length follows that vector.
     */
    public Line2D getNormal() {
        Vector2D midpoint = point1.add(getVector().scale(0.5f));
        Vector2D endpoint = midpoint.add(getVector().getNormal());
        return new Line2D(midpoint, endpoint);
    }
    
    public java.awt.geom.Line2D asAwtLine2D() {
        return new java.awt.geom.Line2D.Double(point1.asPoint2D(), point2.asPoint2D());
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Line2D)) return false;
        Line2D oLine = (Line2D)o;
        // Endpoints are compared in order, so a line from A to B does not equal the line from B to
        // A.
        return ( oLine.getPoint1().equals(point1) && oLine.getPoint2().equals(point2) );
    }
    
    @Override
    public String toString() {
        return point1 + "; " + point2;
    }
}
