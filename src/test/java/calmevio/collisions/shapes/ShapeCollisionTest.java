/*
 * Checks overlap tests and minimum push-out vectors for polygons and circles, using axis-aligned
 * boxes built by box. The expected vectors are the shallowest separation: a box 5 units into a
 * floor is pushed 5 units back out along y rather than sideways. Coordinates are compared with a
 * tolerance of one thousandth.
 */
package calmevio.collisions.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calmevio.Vector2D;

import org.junit.Test;

public class ShapeCollisionTest {

    /**
     * Corners go in the order (x, y), (x + w, y), (x + w, y + h), (x, y + h).
     */
    private static Polygon2D box(float x, float y, float w, float h) {
        return new Polygon2D(new Vector2D[] {new Vector2D(x, y), new Vector2D(x + w, y),
                new Vector2D(x + w, y + h), new Vector2D(x, y + h)});
    }

    private static void assertVector(float x, float y, Vector2D v) {
        assertEquals(x, v.getX(), 1e-3f);
        assertEquals(y, v.getY(), 1e-3f);
    }

    @Test
    public void polygonsCollideOnlyWhenTheyOverlap() {
        Polygon2D wall = box(0, 0, 100, 20);
        // This box spans x 90 to 110 and y 15 to 35, so it overlaps the wall (x 0 to 100, y 0 to
        // 20) in a 10 by 5 patch.
        assertTrue(wall.collides(box(90, 15, 20, 20)));
        assertFalse(wall.collides(box(101, 0, 20, 20)));
        // bounding boxes overlap but a separating axis exists
        Polygon2D diamond = new Polygon2D(new Vector2D[] {new Vector2D(110, 15), new Vector2D(125, 30),
                new Vector2D(110, 45), new Vector2D(95, 30)});
        // After the shift, the diamond's vertices are (115, 15), (130, 30), (115, 45) and (100,
        // 30).
        assertFalse(box(0, 0, 100, 20).collides(diamond.translate(new Vector2D(5, 0))));
    }

    @Test
    public void polygonIsPushedOutAlongTheShallowestAxis() {
        Polygon2D floor = box(0, 100, 200, 50);
        // The box spans y 75 to 105 and reaches 5 units into the floor's top at 100, while a
        // sideways push would take 70 or 150, so the result is (0, -5).
        assertVector(0, -5, floor.pushOut(box(50, 75, 20, 30)));
        // The box spans x 197 to 217 and overlaps the floor's right edge at 200 by 3, while its y
        // 110 to 130 would need 20 or 40 to leave vertically, so it is pushed 3 to the right.
        assertVector(3, 0, floor.pushOut(box(197, 110, 20, 20)));
        assertVector(0, -5, floor.push(box(50, 75, 20, 30)));
    }

    @Test
    public void circleCollisionAndPushOut() {
        Polygon2D floor = box(0, 100, 200, 50);
        Circle2D ball = new Circle2D(new Vector2D(50, 92), 10);
        assertTrue(ball.collides(floor));
        // The ball's centre at y 92 with radius 10 reaches y 102, 2 units past the floor's top, so
        // it is pushed up by 2.
        assertVector(0, -2, floor.pushOut(ball));
        // near a corner but outside it: the vertex axis separates them
        assertFalse(new Circle2D(new Vector2D(-8, 92), 10).collides(floor));

        Circle2D other = new Circle2D(new Vector2D(65, 92), 10);
        assertTrue(ball.collides(other));
        // The centres are 15 apart and the radii sum to 20, so the circles overlap by 5 along x.
        assertVector(5, 0, ball.pushOut(other));
        // Moving the other circle 6 further puts the centres 21 apart, beyond the radius sum of
        // 20.
        assertFalse(ball.collides(other.translate(new Vector2D(6, 0))));
    }
}
