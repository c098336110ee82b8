package calmevio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import calmevio.HelperMethods;
import calmevio.screens.LoadingScreen;
import calmevio.screens.LobbyScreen;
import calmevio.screens.ScreenManager;

import org.junit.Before;
import org.junit.Test;

/**
 * Start Game in the host's lobby, with this machine joined to itself over
 * loopback as the other player: the load map command, the wait for its
 * confirmation, then the start
 */
public class StartGameTest {

	private Connection conn;
	private Thread host;
	/**
	 * This is written on the host thread and read on the test thread, so it must be volatile.
	 */
	private volatile Exception failure;

	@Before
	public void startGameWithALoopbackPlayer() throws Exception {
		ScreenManager.clear();
		ScreenManager.showScreenTop(new LobbyScreen());
		// The session is shared by all tests, so any earlier session is dropped before a new one
		// is created.
		NetworkSession.getNetworkSession().disconnectSession();
		NetworkSession.getNetworkSession().createSession("A session!");
		conn = new Connection("localhost");
		conn.connect("Cactus Fantastico");
		assertEquals(ConnectionState.ACCEPTED, conn.getState());
		// as LobbyScreen does, off the thread that steps the screens
		host = new Thread() {
			public void run() {
				try {
					NetworkSession.getNetworkSession().startGame("Arena.xml");
				} catch (Exception e) {
					failure = e;
				}
			}
		};
		// A daemon thread, so a startGame that never returns cannot keep the JVM alive.
		host.setDaemon(true);
		host.start();
	}

	@Test
	public void theGameStartsOnceThePlayerHasLoadedTheLevel() throws Exception {
		// At most 1000 steps of 0.02 s game time, with 10 ms sleeps in between, about 10 s in all.
		for (int i = 0; i < 1000 && host.isAlive(); i++) {
			ScreenManager.update(0.02f, i * 0.02f);
			HelperMethods.sleep(10);
		}
		assertFalse(host.isAlive());
		assertNull(failure);
		assertEquals(SessionState.GAMING, NetworkSession.getSessionState());
	}

	@Test
	public void aPlayerWhoLeavesBeforeLoadingIsNotWaitedFor() throws Exception {
		// the load map command has arrived; its loading screen is never stepped
		for (int i = 0; i < 500 && !(ScreenManager.getTopScreen() instanceof LoadingScreen); i++)
			HelperMethods.sleep(10);
		// The loopback player leaves while the load map command is still unanswered.
		ListenSocket.getSingleton().sendDisconnectAlert(conn.RemoteAddress);
		host.join(5000);
		assertFalse(host.isAlive());
		// The game starts without the player who left.
		assertEquals(SessionState.GAMING, NetworkSession.getSessionState());
	}
}
