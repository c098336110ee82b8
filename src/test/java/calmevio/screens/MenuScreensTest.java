/*
 * Exercises the real menu screens end to end by feeding AWT mouse and key events into the shared
 * Input singleton and advancing the static ScreenManager one frame at a time with step. Each test
 * then checks which screen ended up on top, how many screens remain, or the NetworkSession state.
 * ScreenManager keeps its state across tests, so it is emptied before each one.
 */
package calmevio.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calmevio.input.Input;
import calmevio.net.ICallback;
import calmevio.net.NetworkSession;
import calmevio.net.SessionState;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;

/** Drives the real screens through ScreenManager with AWT events fed to Input. */
public class MenuScreensTest {

	/**
	 * Used only as the source component of the synthetic events.
	 */
	private final Canvas source = new Canvas();
	/**
	 * Running total of simulated seconds, passed to ScreenManager.update as its time argument.
	 */
	private float time = 0;

	@Before
	public void emptyScreens() {
		ScreenManager.clear();
	}

	private void step() {
		// Input is polled before ScreenManager.update within each simulated frame.
		Input.getInput().poll();
		time += 0.02f;
		ScreenManager.update(0.02f, time);
	}

	/** Moves to the menu option at the given row, presses and releases the left button. */
	private void click(int row) {
		int x = MenuScreen.OPTION_X + 5;
		// Row 0 gives OPTION_Y - 10 and row 1 gives one OPTION_SPACING lower, with x always 5
		// pixels right of OPTION_X.
		int y = MenuScreen.OPTION_Y + row * MenuScreen.OPTION_SPACING - 10;
		Input.getInput().mouseMoved(new MouseEvent(source, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		// Each event gets its own step, so the move, press and release are seen in three
		// successive frames.
		step();
		Input.getInput().mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		step();
		Input.getInput().mouseReleased(new MouseEvent(source, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		step();
	}

	@Test
	public void joinGameShowsIPScreen() {
		ScreenManager.showScreenTop(new MainMenu());
		click(1);
		assertEquals(1, ScreenManager.getScreenCount());
		assertTrue(ScreenManager.getTopScreen() instanceof IPScreen);
	}

	@Test
	public void typedAddressReachesConnectingScreen() {
		ScreenManager.showScreenTop(new IPScreen());
		// The trailing newline is typed too, after the address characters.
		for (char ch : "127.0.0.1\n".toCharArray()) {
			Input.getInput().keyTyped(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		}
		step();
		step();
		assertEquals(1, ScreenManager.getScreenCount());
		assertEquals("127.0.0.1", ((ConnectingScreen) ScreenManager.getTopScreen()).ip);
	}

	@Test
	public void hostLobbyOpensSessionAndBackClosesIt() {
		ScreenManager.showScreenTop(new MainMenu());
		click(0);
		assertTrue(ScreenManager.getTopScreen() instanceof LobbyScreen);
		assertEquals(SessionState.LOBBY_HOST, NetworkSession.getSessionState());
		click(1);
		assertEquals(SessionState.DISCONNECTED, NetworkSession.getSessionState());
		assertEquals(1, ScreenManager.getScreenCount());
		assertTrue(ScreenManager.getTopScreen() instanceof MainMenu);
	}

	@Test
	public void failedJoinReturnsToIPScreen() throws Exception {
		ConnectingScreen screen = new ConnectingScreen("127.0.0.1");
		// Reflection swaps the private connector for an already failed future, so the screen sees
		// a refused connection.
		Field connector = ConnectingScreen.class.getDeclaredField("connector");
		connector.setAccessible(true);
		connector.set(screen, CompletableFuture.failedFuture(new IOException("Connection refused")));
		ScreenManager.showScreenTop(screen);
		for (int i = 0; i < 3; i++) {
			// Each frame advances time by a full second through the same expression.
			ScreenManager.update(1f, time += 1f);
		}
		assertTrue(ScreenManager.getTopScreen() instanceof IPScreen);
	}

	/** Shows a LoadingScreen for Levels/file, steps until its task is done; returns the completion count. */
	private int load(String file) throws InterruptedException {
		// A one-element array lets the anonymous callback increment the count.
		final int[] calls = {0};
		EntityAndSettingsLoader task = new EntityAndSettingsLoader(file);
		ScreenManager.showScreenTop(new LoadingScreen(task, new ICallback() {
			public void Callback(Object sender, String message) {
				calls[0]++;
			}
		}));
		// Gives up after 1000 frames, about ten seconds of sleeping, if the task never finishes.
		for (int i = 0; i < 1000 && !task.isDone(); i++) {
			step();
			Thread.sleep(10);
		}
		// Five more frames run after the task reports done, and the callback count is read after
		// them.
		for (int i = 0; i < 5; i++) step();
		return calls[0];
	}

	@Test
	public void loadedLevelCompletesOnce() throws Exception {
		// The file is created inside the Levels directory, and load receives only its name.
		File level = File.createTempFile("menutest", ".xml", new File("Levels"));
		try {
			Files.write(level.toPath(), "<level><setting type=\"gravity\" value=\"1000\"/></level>".getBytes());
			assertEquals(1, load(level.getName()));
			assertEquals(0, ScreenManager.getScreenCount());
		} finally {
			level.delete();
		}
	}

	@Test
	public void missingLevelNeverCompletes() throws Exception {
		assertEquals(0, load("no-such-level.xml"));
		assertTrue(ScreenManager.getTopScreen() instanceof LoadingScreen);
	}
}
