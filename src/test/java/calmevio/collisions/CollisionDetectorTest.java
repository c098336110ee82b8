/*
 * Checks that the collision detector and its per-class handlers refuse entities that lack the
 * properties a handler needs. Each entity is built with no template, so it carries only the
 * properties listed, and the scene is cleared before every test.
 */
package calmevio.collisions;

import static org.junit.Assert.fail;

import calmevio.Main;
import calmevio.Vector2D;
import calmevio.collisions.shapes.Circle2D;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.ElasticityProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.entities.templates.EntityTemplate;

import org.junit.Before;
import org.junit.Test;

public class CollisionDetectorTest {

    @Before
    public void clear() {
        // Clears the scene so that entities registered in an earlier test do not reach the
        // detector.
        Main.clearScene();
    }

    @Test
    public void anEntityLackingWhatItsHandlersNeedIsRefusedAndTheRestStillCollide() throws Exception {
        CollisionDetector detector = EntitySet.getEntitySet(CollisionDetector.class);
        Entity wall = new Entity("Wall", EntityTemplate.None, new ElasticityProperty(0),
                new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 50)),
                new CollisionClassProperty(CollisionClass.LANDSCAPE));
        wall.registerController(detector);
        // a bullet on the wall with a shape and a class, but none of what hitting a wall needs
        Entity bullet = new Entity("Bullet", EntityTemplate.None,
                new WorldShapeProperty(new Circle2D(Vector2D.ZERO, 5)),
                new CollisionClassProperty(CollisionClass.BULLET));
        // registerController must throw PropertyException for the bullet; fail is reached only if
        // the bullet is accepted.
        try {
            bullet.registerController(detector);
            fail("the detector took a bullet it cannot handle");
        }
        catch (PropertyException expected) {
        }
        // After the refusal, the detector must still step with only the wall registered, without
        // throwing.
        detector.update(0.01f, 1);
    }

    @Test(expected = PropertyException.class)
    public void aHandlerRefusesAnEntityWithoutAWorldShape() throws Exception {
        Entity wall = new Entity("Wall", EntityTemplate.None, new CollisionClassProperty(CollisionClass.LANDSCAPE));
        // The handler for bullet against landscape is asked for its tuple directly; the wall has a
        // collision class but no WorldShapeProperty, so getTuple must throw.
        CollisionClass.BULLET.getHandler(CollisionClass.LANDSCAPE).getTuple(wall);
    }
}
