/*
 * Keeps an ordered stack of screens and a list of screens that are in transition, and drives both
 * each frame. update passes input down from the first screen until one returns false, updates
 * every screen, the jukebox popup and the overlays, and then advances transitions; screens that
 * reach STATE_OFF leave both lists. draw paints from first to last, so the last screen ends up on
 * top, then draws the popup and, when toggled, the overlays.
 */
package calmevio.screens;

import calmevio.LinkedList;
import calmevio.LinkedListNode;
import calmevio.input.Input;
import calmevio.music.Jukebox;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public class ScreenManager {

	private static LinkedList<Screen> screens = new LinkedList<Screen>();
	private static LinkedList<Screen> transitions = new LinkedList<Screen>();
	private static boolean overlayOn = false;

	public static Screen getTopScreen() {
		return screens.getLast().Value;
	}
	
	public static int getScreenCount() {
		return screens.getCount();
	}
	public int getTransitionCount() {
		return transitions.getCount();
	}
	
	public static void clear() {
		screens.clear();
	}
	public static void showScreenTop(Screen s) {
		screens.AddLast(s);
		// Queuing the screen here lets the next update advance its state until it reports on.
		transitions.AddFirst(s);
		s.beginTransitionOn();
	}

	public static void showScreenBottom(Screen s) {
		screens.AddFirst(s);
		transitions.AddFirst(s);
		s.beginTransitionOn();
	}

	public static void removeScreen(Screen s) {
		s.beginTransitionOff();
		// Removing it first keeps a screen that is still coming on from appearing twice in
		// transitions.
		transitions.Remove(s);
		transitions.AddFirst(s);
	}

	public static List<Overlay> Overlays = new ArrayList<>();

	static {
		Overlays.add(new FpsOverlay());
		Overlays.add(new NetgraphOverlay());
	}

	public static void update(float deltaTime, float time) {

		// Toggles only on the frame F12 goes down, so holding the key flips the overlay once.
		if(Input.getInput().hasKeyChanged(KeyEvent.VK_F12) && Input.getInput().isKeyDown(KeyEvent.VK_F12)) {
			overlayOn = !overlayOn; // Toggle overlay.
		}
		
		// Update all screens in list order.
		// Once a screen consumes input (returns false),
		// the following screens get no more input.
		boolean passInput = true;
		for (LinkedListNode<Screen> node = screens.getFirst();
				node != null;) {
			LinkedListNode<Screen> nn = node.getNext(); // Cache next node because an update may remove a screen
			if (passInput) {
				passInput = node.Value.updateInput();
			}
			node.Value.update(deltaTime, time);
			node = nn;
		}
		Jukebox.getJukeboxPopupScreen().update(deltaTime, time);
		// Overlays update even while hidden, so their figures are current when shown.
		for(int i = 0; i < Overlays.size(); i++) {
			Overlays.get(i).update(deltaTime, time);
		}

		for (LinkedListNode<Screen> node = transitions.getFirst();
				node != null;) {
			LinkedListNode<Screen> nn = node.getNext();
			node.Value.updateTransition(deltaTime);
			if (node.Value.getScreenState() == Screen.STATE_ON) {
				transitions.Remove(node);
			}
			else if (node.Value.getScreenState() == Screen.STATE_OFF) {
				transitions.Remove(node);
				screens.Remove(node.Value);
			}
			node = nn;
		}
	}

	public static void draw(Graphics2D g) {
		for (LinkedListNode<Screen> node = screens.getFirst(); node != null; node = node.getNext()) {
			node.Value.draw(g);
		}
		Jukebox.getJukeboxPopupScreen().draw(g);
		if (overlayOn) {
			for (int i = 0; i < Overlays.size(); i++) {
				Overlays.get(i).draw(g);
			}
		}
	}

}
