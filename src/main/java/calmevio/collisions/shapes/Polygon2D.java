/*
 * Represents a convex polygon for collisions by its vertex path, the edges between consecutive
 * vertices, an AWT outline and an axis-aligned box. Each public constructor runs setup, which
 * builds the edges, rejects concave or fully collinear paths and reverses anticlockwise ones, so
 * stored paths share one winding. Collision, push-out and containment all project shapes onto edge
 * normals, plus the axis to the nearest vertex for circles, and compare the resulting intervals.
 */
package calmevio.collisions.shapes;

import calmevio.Vector2D;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;

public class Polygon2D implements Shape2D {
    
    private static enum Winding { CLOCKWISE, ANTICLOCKWISE, CONCAVE };
    
    /**
     * After setup, lines[i] runs from path[i] to path[i+1], with the last edge wrapping back to
     * path[0].
     */
    private Vector2D[] path;
    private Line2D[] lines;
    private Shape outline;
    private AlignedBoundingBox box;
    
    public Polygon2D(Vector2D[] path) {
        // Cloning keeps setup's in-place reversal from changing the caller's array.
        this.path = path.clone();
        setup();
    }
    
    public Polygon2D(List<Vector2D> path) {
        this(path.toArray(new Vector2D[0]));
    }
    
    public Polygon2D(Element shapeElement) {
        ArrayList<Vector2D> points = new ArrayList<Vector2D>();
        for (Object point : shapeElement.getChildren("point")) {
            points.add(new Vector2D((Element) point));
        }
        path = points.toArray(new Vector2D[points.size()]);
        setup();
    }
    
    public Vector2D[] getPoints() {
        return path.clone();
    }
    
    public Line2D[] getLines() {
        return lines.clone();
    }
    
    public Shape getShape() {
        return outline;
    }
    
    /**
     * Returns [min, max] of the vertices' dot products with axis: the square
     * (0,0),(2,0),(2,2),(0,2) on axis (1,0) gives [0, 2]. At least one vertex is needed, and setup
     * rejects an empty path.
     */
    public float[] projection(Vector2D axis) {
        float min = path[0].dotProduct(axis);
        float max = path[0].dotProduct(axis);
        
        for (Vector2D point : path) {
            float projection = point.dotProduct(axis);
            if (projection < min) min = projection;
            if (projection > max) max = projection;
        }
        
        float[] minMax = new float[2];
        minMax[0] = min;
        minMax[1] = max;
        return minMax;
    }
    
    public AlignedBoundingBox getABB() {
        return box;
    }
    
    public boolean collides(Shape2D shape) {
        // Box overlap is a cheap rejection before the argument's exact test, chosen through its
        // collidesWith overload.
        return ( box.collidesWith(shape.getABB()) && shape.collidesWith(this) );
    }
    
    /**
     * One axis where the intervals do not overlap proves there is no collision; intervals that
     * only touch, such as [0,2] and [2,5], count as separate.
     */
    public boolean collidesWith(Polygon2D poly) {
        Vector2D normal;
        float[] minMax;
        float[] polyMinMax;
        for (Line2D line : lines) {
            normal = line.getVector().getNormal().normalize();
            minMax = projection(normal);
            polyMinMax = poly.projection(normal);
            if (polyMinMax[0] >= minMax[1] || polyMinMax[1] <= minMax[0]) {
                return false;
            }
        }
        // The other polygon's edge normals are needed too, since for some pairs the only
        // separating axis is normal to one of its edges.
        for (Line2D line : poly.getLines()) {
            normal = line.getVector().getNormal().normalize();
            minMax = projection(normal);
            polyMinMax = poly.projection(normal);
            if (polyMinMax[0] >= minMax[1] || polyMinMax[1] <= minMax[0]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A circle projects onto a unit axis as its centre's projection ± radius, which is why each
     * normal is normalized here.
     */
    public boolean collidesWith(Circle2D circle) {
        Vector2D normal;
        float[] minMax;
        float projectionOfCenter;
        float circleMin;
        float circleMax;
        for (Line2D line : lines) {
            normal = line.getVector().getNormal().normalize();
            minMax = projection(normal);
            projectionOfCenter = circle.getCentre().dotProduct(normal);
            circleMin = projectionOfCenter - circle.getRadius();
            circleMax = projectionOfCenter + circle.getRadius();
            if (circleMin >= minMax[1] || circleMax <= minMax[0]) {
                return false;
            }
        }
        
        // Also test the axis from the circle centre to the nearest vertex
        float minDistanceSq = Float.POSITIVE_INFINITY;
        Vector2D nearestPoint = null;
        for (Vector2D point : path) {
            if (circle.getCentre().subtract(point).getLengthSq() < minDistanceSq) {
                minDistanceSq = circle.getCentre().subtract(point).getLengthSq();
                nearestPoint = point;
            }
        }
        // Edge normals alone miss a circle sitting diagonally beyond a corner, which this
        // centre-to-vertex axis can separate.
        normal = nearestPoint.subtract(circle.getCentre()).normalize();
        minMax = projection(normal);
        projectionOfCenter = circle.getCentre().dotProduct(normal);
        circleMin = projectionOfCenter - circle.getRadius();
        circleMax = projectionOfCenter + circle.getRadius();
        if (circleMin >= minMax[1] || circleMax <= minMax[0]) {
            return false;
        }
        return true;
    }
    
    public Vector2D push(Shape2D shape) {
        return shape.pushOut(this).invert();
    }
    
    /**
     * Keeps the smallest overlap over every edge normal and returns the vector that moves poly out
     * along that axis; with no overlapping axis the zero vector is returned.
     */
    public Vector2D pushOut(Polygon2D poly) {
        Vector2D normal;
        float[] minMax;
        float[] polyMinMax;
        Vector2D pushOut = new Vector2D(0, 0);
        float shortestPush = Float.POSITIVE_INFINITY;
        
        for (Line2D line : lines) {
            normal = line.getVector().getNormal().normalize();
            minMax = projection(normal);
            polyMinMax = poly.projection(normal);
            // On this polygon's normals poly is pushed forward: this on [0,4] and poly on [3,6]
            // overlap by 4 - 3 = 1, so poly moves 1 along the normal.
            if (polyMinMax[0] <= minMax[1] && polyMinMax[1] >= minMax[0] &&
                minMax[1] - polyMinMax[0] < shortestPush) {
                    shortestPush = minMax[1] - polyMinMax[0];
                    pushOut = normal.scale(shortestPush);
                }
        }
        for (Line2D line : poly.getLines()) {
            normal = line.getVector().getNormal().normalize();
            minMax = projection(normal);
            polyMinMax = poly.projection(normal);
            // On poly's own normals the overlap is measured from the other end, poly's max minus
            // this min, so the push points against the normal.
            if (minMax[0] <= polyMinMax[1] && minMax[1] >= polyMinMax[0] &&
                polyMinMax[1] - minMax[0] < shortestPush) {
                    shortestPush = polyMinMax[1] - minMax[0];
                    pushOut = normal.scale(-shortestPush);
                }
        }
        return pushOut;
    }
    
    public Vector2D pushOut(Circle2D circle) {
        Vector2D normal;
        float[] minMax;
        float projectionOfCenter;
        float circleMin;
        float circleMax;
        Vector2D pushOut = new Vector2D(0, 0);
        float shortestPush = Float.POSITIVE_INFINITY;
        
        for (Line2D line : lines) {
            normal = line.getVector().getNormal().normalize();
            minMax = projection(normal);
            projectionOfCenter = circle.getCentre().dotProduct(normal);
            circleMin = projectionOfCenter - circle.getRadius();
            circleMax = projectionOfCenter + circle.getRadius();
            // This on [0,4] and a circle projecting to centre 5 with radius 2, so [3,7], overlap
            // by 1, moving the circle 1 along the normal.
            if (circleMin <= minMax[1] && circleMax >= minMax[0] &&
                minMax[1] - circleMin < shortestPush) {
                    shortestPush = minMax[1] - circleMin;
                    pushOut = normal.scale(shortestPush);
                }
        }
        
        float minDistanceSq = Float.POSITIVE_INFINITY;
        Vector2D nearestPoint = null;
        for (Vector2D point : path) {
            if (circle.getCentre().subtract(point).getLengthSq() < minDistanceSq) {
                minDistanceSq = circle.getCentre().subtract(point).getLengthSq();
                nearestPoint = point;
            }
        }
        normal = nearestPoint.subtract(circle.getCentre()).normalize();
        minMax = projection(normal);
        projectionOfCenter = circle.getCentre().dotProduct(normal);
        circleMax = projectionOfCenter + circle.getRadius();
        // Only the circle's far side beyond the polygon's minimum is measured on this axis, and
        // the negated scale moves the circle away from the nearest vertex.
        if (circleMax >= minMax[0] && circleMax - minMax[0] < shortestPush) {
            shortestPush = circleMax - minMax[0];
            pushOut = normal.scale(-shortestPush);
        }
        
        return pushOut;
    }
    
    /**
     * The point is inside when its projection falls within the polygon's interval on every edge
     * normal, boundary included; normals stay unnormalized because point and polygon share each
     * axis, so scaling changes no comparison.
     */
    public boolean contains(Vector2D point) {
        Vector2D normal;
        float[] minMax;
        float projection;
        for (Line2D line : lines) {
            normal = line.getVector().getNormal();
            minMax = projection(normal);
            projection = point.dotProduct(normal);
            if (projection < minMax[0] || projection > minMax[1]) {
                return false;
            }
        }
        return true;
    }
    
    private void generateLines() {
        lines = new Line2D[path.length];
        for (int i=0; i < path.length; i++) {
            lines[i] = new Line2D(path[i], path[(i+1) % path.length]);
        }
    }
    
    private void reverse() {
        Vector2D temp;
        for (int i=0; i < path.length/2; i++) {
            temp = path[i];
            path[i] = path[path.length - 1 - i];
            path[path.length - 1 - i] = temp;
        }
        generateLines();
    }
    
    /**
     * On each edge, the sign of its normal's dot product with the next edge gives the turn
     * direction, and zero means collinear edges that set neither flag. Turns both ways mean
     * concave, and no turns at all, including an empty path, throw.
     */
    private Winding checkWinding() {
        Vector2D thisLinesNormal;
        Vector2D nextLine;
        boolean hasClockwiseTurns = false;
        boolean hasAntiClockwiseTurns = false;
        for (int i=0; i < lines.length; i++) {
            thisLinesNormal = lines[i].getVector().getNormal();
            nextLine = lines[(i+1)%lines.length].getVector();
            if (thisLinesNormal.dotProduct(nextLine) > 0) {
                hasAntiClockwiseTurns = true;
            }
            if (thisLinesNormal.dotProduct(nextLine) < 0) {
                hasClockwiseTurns = true;
            }
        }
        
        if (hasAntiClockwiseTurns && hasClockwiseTurns) {
            return Winding.CONCAVE;
        }
        if (hasAntiClockwiseTurns) {
            return Winding.ANTICLOCKWISE;
        }
        if (hasClockwiseTurns) {
            return Winding.CLOCKWISE;
        }
        throw new IllegalArgumentException("Shape is linear");
    }
    
    @Override
    public Shape2D translate(Vector2D transform) {
        // A shift keeps the winding, so path, edges, outline and box are moved directly instead of
        // rerunning setup.
        Vector2D[] newPath = new Vector2D[path.length];
        for (int i=0; i<newPath.length; i++) {
            newPath[i] = path[i].add(transform);
        }
        
        Line2D[] newLines = new Line2D[path.length];
        for (int i=0; i<newPath.length; i++) {
            newLines[i] = new Line2D(
                            lines[i].getPoint1().add(transform),
                            lines[i].getPoint2().add(transform)
                          );
        }
        
        AffineTransform translate = AffineTransform.getTranslateInstance(
                transform.getX(), transform.getY());
        Shape newOutline = translate.createTransformedShape(outline);
        AlignedBoundingBox newBox = new AlignedBoundingBox(
                box.getMinX() + transform.getX(),
                box.getMinY() + transform.getY(),
                box.getMaxX() + transform.getX(),
                box.getMaxY() + transform.getY()
                );
        
        // The private constructor skips setup, so no winding check or reversal is repeated for the
        // translated parts.
        return new Polygon2D(newPath, newLines, newOutline, newBox);
    }
    
    @Override
    public Shape2D rotate(float radians) {
        // Each vertex rotates about the origin; the public constructor then reruns setup to
        // rebuild edges, outline and box.
        Vector2D[] newPath = new Vector2D[path.length];
        float sine = (float)Math.sin(radians);
        float cosine = (float)Math.cos(radians);
        for (int i=0; i < path.length; i++) {
            newPath[i] = new Vector2D((path[i].getX() * cosine) - (path[i].getY() * sine),
                                      (path[i].getX() * sine) + (path[i].getY() * cosine));
        }
        
        return new Polygon2D(newPath);
    }
    
    /**
     * Takes the arrays as given with no copy or check; translate, its one caller here, passes
     * freshly built parts.
     */
    private Polygon2D(Vector2D[] path, Line2D[] lines,
                      Shape outline, AlignedBoundingBox box) {
        this.path = path;
        this.lines = lines;
        this.outline = outline;
        this.box = box;
    }
    
    private void setup() {
        // Edges must exist before checkWinding reads them, and reverse rebuilds them after
        // reordering the path.
        generateLines();
        Winding winding = checkWinding();
        if (winding == Winding.CONCAVE) {
            throw new IllegalArgumentException("Shape is concave");
        }
        if (winding == Winding.ANTICLOCKWISE) {
            reverse();
        }
        
        // Outline and box are built after any reversal, so they follow the stored path; the box
        // spans the smallest and largest vertex x and y.
        Path2D outlinePath = new Path2D.Double();
        outlinePath.moveTo(path[0].getX(), path[0].getY());
        float minX = path[0].getX();
        float maxX = path[0].getX();
        float minY = path[0].getY();
        float maxY = path[0].getY();
        for (int i=1; i < path.length; i++) {
            outlinePath.lineTo(path[i].getX(), path[i].getY());
            if (path[i].getX() < minX) {
                minX = path[i].getX();
            }
            if (path[i].getX() > maxX) {
                maxX = path[i].getX();
            }
            if (path[i].getY() < minY) {
                minY = path[i].getY();
            }
            if (path[i].getY() > maxY) {
                maxY = path[i].getY();
            }
        }
        outlinePath.closePath();
        outline = outlinePath;
        box = new AlignedBoundingBox(minX, minY, maxX, maxY);
    }
    
    @Override
    public boolean equals(Object o) {
        // Vertices must match one for one in the same order, so the same polygon listed from
        // another starting vertex is unequal.
        if (!(o instanceof Polygon2D)) return false;
        Vector2D[] points = ((Polygon2D)o).getPoints();
        return Arrays.equals(path, points);
    }
}
