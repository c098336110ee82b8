/*
 * Checks NetworkController's handling of shared entities, with this machine connected to its own
 * session over loopback. An entity registered here comes back as a remote entity, held in a
 * LerpTuple and keyed by connection and id. The connection is made once for the whole class, while
 * each test clears the scene and fetches the controller again. Remote entities are read from the
 * private remoteEntities map by reflection, and the controller is updated repeatedly while waiting
 * for packets. Hand-built messages leave their first 18 bytes empty before the payload.
 */
package calmevio.net.networkController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import calmevio.HelperMethods;
import calmevio.Main;
import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.Connection;
import calmevio.net.ConnectionState;
import calmevio.net.ListenSocket;
import calmevio.net.NetworkSession;
import calmevio.net.SendType;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Entities shared between players, with this machine joined to itself over
 * loopback: what it creates comes back to it as a remote entity. The test of a
 * player leaving runs last, since over loopback the connection stays gone
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkControllerTest {

	private static Connection conn;
	private NetworkController controller;

	@BeforeClass
	public static void connect() throws Exception {
		// The session must exist before the connection to localhost, and ACCEPTED is asserted so
		// every test starts with a live connection.
		NetworkSession.getNetworkSession().createSession("A session!");
		conn = new Connection("localhost");
		conn.connect("Cactus Fantastico");
		assertEquals(ConnectionState.ACCEPTED, conn.getState());
	}

	@Before
	public void newController() {
		Main.clearScene();
		// The controller is fetched after clearScene, so each test works on the controller of the
		// cleared scene.
		controller = EntitySet.getEntitySet(NetworkController.class);
	}

	/** The remote entities of the loopback connection, after updating for up to a second until there are some */
	@SuppressWarnings("unchecked")
	private Map<Short, LerpTuple> remoteEntities() throws Exception {
		Field f = NetworkController.class.getDeclaredField("remoteEntities");
		f.setAccessible(true);
		Map<Connection, Map<Short, LerpTuple>> all = (Map<Connection, Map<Short, LerpTuple>>) f.get(controller);
		// Updates with zero time until the loopback connection's entry appears, up to 100 tries 10
		// ms apart; returns null if nothing arrives.
		for (int i = 0; i < 100 && all.get(conn) == null; i++) {
			controller.update(0, 0);
			HelperMethods.sleep(10);
		}
		return all.get(conn);
	}

	/** A bullet shared through the controller, as it comes back over loopback */
	private LerpTuple remoteBullet() throws Exception {
		Entity bullet = new Entity("Bullet", EntityTemplate.MachinegunBullet, new PositionProperty(new Vector2D(100, 100)),
				new VelocityProperty(Vector2D.ZERO), new NetworkCanonicalProperty(false));
		// Registering shares the bullet, and the first remote entity that then appears is taken as
		// its echo.
		bullet.registerController(controller);
		return remoteEntities().values().iterator().next();
	}

	@Test
	public void aRemoteEntityFollowsItsUpdateEvenAfterAnIdNotYetCreated() throws Exception {
		LerpTuple remote = remoteBullet();

		// Payload layout: a short count of 2, then two records of a short id and four floats (18
		// bytes each), so the capacity is 18 + 2 + 36 = 56.
		ByteBuffer b = ByteBuffer.allocate(18 + 2 + 2 * 18);
		b.position(18);
		b.putShort((short) 2);
		// The first record names an id one past the echoed bullet's, an id that was never created;
		// the second record must still be applied.
		b.putShort((short) (remote.Id + 1)); // its create event has not arrived
		b.putFloat(1).putFloat(1).putFloat(1).putFloat(1);
		b.putShort(remote.Id);
		// The asserts below read the floats as position x 300, position y 200 and velocity x 5.
		b.putFloat(300).putFloat(200).putFloat(5).putFloat(0);
		conn.send(b.array(), SendType.UnreliableOrdered, (byte) 1);
		// Waits up to about a second for the shadow to reach x 300.
		for (int i = 0; i < 100 && remote.Remote.getPosition().getX() != 300; i++) {
			controller.update(0, 0);
			HelperMethods.sleep(10);
		}
		assertEquals(300, remote.Remote.getPosition().getX(), 0);
		assertEquals(200, remote.Remote.getPosition().getY(), 0);
		assertEquals(5, remote.Remote.getVelocity().getX(), 0);
	}

	@Test
	public void theEntitiesOfAPlayerWhoLeftAreKilled() throws Exception {
		LerpTuple remote = remoteBullet();

		// Over loopback the remote address is this machine, and with name ordering this test sorts
		// after the two that start with "a", so it runs last.
		ListenSocket.getSingleton().sendDisconnectAlert(conn.RemoteAddress);
		for (int i = 0; i < 100 && remote.LocalEntity.isAlive(); i++) {
			// Each update advances one second, so the kills have time to take effect.
			controller.update(1, 0);
			HelperMethods.sleep(10);
		}
		assertFalse(remote.LocalEntity.isAlive());
		// Both the local copy and its shadow must be dead.
		assertFalse(remote.RemoteEntity.isAlive());
	}

	@Test
	public void aDestroyEventBeforeAnyCreateIsPassedOver() throws Exception {
		// The payload is a single short id of 7 after the empty 18 bytes, sent reliably on channel
		// 3 with no create for that id ever sent.
		ByteBuffer b = ByteBuffer.allocate(20);
		b.position(18);
		b.putShort((short) 7);
		conn.send(b.array(), SendType.ReliableUnordered, (byte) 3);
		for (int i = 0; i < 50; i++) {
			controller.update(0, 0);
			HelperMethods.sleep(10);
		}
		// After 50 updates the controller must have taken the message off the channel, leaving
		// nothing for receive.
		assertNull(conn.receive(SendType.ReliableUnordered, (byte) 3));
	}
}
