/*
 * Owns one full-screen renderer and one windowed renderer of the same size and routes drawing and
 * configuration queries to whichever is current. initialise must be called once before get. Both
 * renderers are built up front and wired to the shared Input listener, but only the current one is
 * activated.
 */
package calmevio.display;

import calmevio.input.Input;

import java.awt.GraphicsConfiguration;
import java.awt.KeyboardFocusManager;

/**
 * Central class for controlling the game graphics surface and output. Keeps track of the switch between full-screen
 * and windowed display. Manages the active Renderer
 */
public class GraphicsSurface {
	
	private Renderer fullScreen;
	private Renderer windowed;
	private Renderer current;
	private boolean isFullScreen;
	private FullScreenFrame fScreen;
	private WindowedCanvas window;
	private static GraphicsSurface instance;

	/**
	 * A second call throws rather than replacing the existing instance.
	 */
	public static void initialise(int width, int height, boolean initiallyFullScreen) {
		if (instance == null) {
			instance = new GraphicsSurface(width, height, initiallyFullScreen);
		} else {
			throw new IllegalStateException("Graphics surface already initialised");
		}
	}

	private GraphicsSurface(int width, int height, boolean initiallyFullscreen) {
		fScreen = new FullScreenFrame(width, height);
		WindowedRenderer windowR = new WindowedRenderer(width, height);
		window = windowR.getCanvas();
		isFullScreen = initiallyFullscreen;
		
		fScreen.addKeyListener(Input.getInput());
		fScreen.addMouseListener(Input.getInput());
		fScreen.addMouseMotionListener(Input.getInput());
		fScreen.addMouseWheelListener(Input.getInput());
		
		window.addKeyListener(Input.getInput());
		window.addMouseListener(Input.getInput());
		window.addMouseMotionListener(Input.getInput());
		window.addMouseWheelListener(Input.getInput());

		// allows the input to get key combinations in all cases
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(Input.getInput());
		
		fullScreen = fScreen;
		windowed = windowR;
		// The other renderer stays hidden until setFullScreen switches to it.
		current = initiallyFullscreen ? fullScreen : windowed;
		current.setActiveRenderer(true);
	}

	public void draw(Drawable r) {
		current.draw(r);
	}
	
	/**
	 * Swaps only when the requested state differs from the current one, deactivating the old
	 * renderer before activating the new; a matching request does nothing. The first branch clears
	 * isFullScreen, so the second cannot also fire in the same call.
	 */
	public void setFullScreen(boolean makeFullScreen) {
		if (isFullScreen && !makeFullScreen) {
			current = windowed;
			fullScreen.setActiveRenderer(false);
			windowed.setActiveRenderer(true);
			isFullScreen = false;
		}
		if (!isFullScreen && makeFullScreen) {
			current = fullScreen;
			windowed.setActiveRenderer(false);
			fullScreen.setActiveRenderer(true);
			isFullScreen = true;
		}
	}
	
	public boolean isFullScreen() {
		return isFullScreen;
	}
	
	public void disableCursor() {
		// Both surfaces are changed so the cursor stays hidden after a later switch.
		fScreen.disableCursor();
		window.disableCursor();
	}

	public static GraphicsSurface get() {
		if (instance != null) {
			return instance;
		} else {
			throw new IllegalStateException("Graphics surface not initialised yet");
		}
	}

	public GraphicsConfiguration getConfig() {
		return current.getConfig();
	}

}
