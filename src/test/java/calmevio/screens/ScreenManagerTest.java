/*
 * Checks ScreenManager's ordering and lifecycle with a screen that records each call into a shared
 * list. Screens are updated in list order, bottom first, and they move from coming on to on after
 * one update. A removed screen is marked going off and leaves the count only at the next update.
 * Draw then reaches the remaining screen only.
 */
package calmevio.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScreenManagerTest {

	/**
	 * Appends "name.method" to the shared log and returns passInput from updateInput.
	 */
	private static class RecordingScreen extends Screen {
		final List<String> log;
		final String name;
		final boolean passInput;

		RecordingScreen(List<String> log, String name, boolean passInput) {
			this.log = log;
			this.name = name;
			this.passInput = passInput;
		}

		public void update(float dt, float t) { log.add(name + ".update"); }
		public boolean updateInput() { log.add(name + ".input"); return passInput; }
		public void draw(Graphics2D g) { log.add(name + ".draw"); }
	}

	@Test
	public void showsUpdatesAndRemovesScreens() {
		// ScreenManager is static, so earlier tests could leave screens behind.
		ScreenManager.clear();
		List<String> log = new ArrayList<String>();
		RecordingScreen top = new RecordingScreen(log, "top", false);
		RecordingScreen bottom = new RecordingScreen(log, "bottom", true);
		ScreenManager.showScreenTop(top);
		ScreenManager.showScreenBottom(bottom);
		assertEquals(2, ScreenManager.getScreenCount());
		assertEquals(Screen.STATE_COMING_ON, top.getScreenState());

		ScreenManager.update(0.01f, 0.01f);
		assertEquals(Screen.STATE_ON, top.getScreenState());
		// list order: bottom first; "top" is reached and then takes the input
		assertEquals(List.of("bottom.input", "bottom.update", "top.input", "top.update"), log);
		assertSame(top, ScreenManager.getTopScreen());

		ScreenManager.removeScreen(top);
		// Removal only marks the screen here, and the count still includes it until the next
		// update.
		assertEquals(Screen.STATE_GOING_OFF, top.getScreenState());
		ScreenManager.update(0.01f, 0.02f);
		assertEquals(1, ScreenManager.getScreenCount());
		assertSame(bottom, ScreenManager.getTopScreen());

		// Clearing the log leaves only draw calls to compare.
		log.clear();
		ScreenManager.draw(new java.awt.image.BufferedImage(1280, 720, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics());
		assertEquals(List.of("bottom.draw"), log);
	}
}
