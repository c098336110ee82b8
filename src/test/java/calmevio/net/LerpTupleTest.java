/*
 * Checks that LerpTuple.lerp moves the local copy of a remote entity toward its network shadow in
 * proportion to the step. The copy carries a full set of motion properties, all at rest, and
 * entities are cleared after each test so the named entity does not outlive it.
 */
package calmevio.net;

import static org.junit.Assert.assertEquals;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.networkController.LerpTuple;

import org.junit.After;
import org.junit.Test;

/**
 * The local copy of a remote entity follows its network shadow
 */
public class LerpTupleTest {

	@After
	public void clear() {
		Entity.clearEntities();
	}

	@Test
	public void aStepOfNoTimeLeavesTheCopyOnItsShadow() throws Exception {
		Entity copy = new Entity("Remote Entity 0", EntityTemplate.None,
				new PositionProperty(new Vector2D(400, 800)), new VelocityProperty(Vector2D.ZERO),
				new AccelerationProperty(Vector2D.ZERO), new ForceProperty(Vector2D.ZERO),
				new DisplacementProperty(Vector2D.ZERO), new ImpulseProperty(Vector2D.ZERO),
				new MassProperty(1000), new OrientationProperty(0), new TimeSpeedProperty(1));
		LerpTuple t = new LerpTuple(copy, (short) 0, null); // the shadow starts where the copy is
		// Main.update steps by no time when its loop outruns its float clock
		t.lerp(0);
		assertEquals(400, t.Local.getPosition().getX(), 0);
		assertEquals(800, t.Local.getPosition().getY(), 0);

		t.Remote.setPosition(new Vector2D(430, 800));
		// The shadow is 30 units ahead, and after 0.05 s the copy is expected halfway, at 415; 15
		// units in 0.05 s is the 300 units a second.
		t.lerp(0.05f); // 300 units a second
		assertEquals(415, t.Local.getPosition().getX(), 0.01);
	}
}
