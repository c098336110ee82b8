/*
 * Undecorated, non-resizable AWT frame that takes over the default screen in full-screen exclusive
 * mode at a fixed resolution and paints through a two-buffer page-flipping strategy.
 * setActiveRenderer(true) must run before draw or getConfig, because it creates the buffer
 * strategy they use; setActiveRenderer(false) restores the display mode saved on entry and hides
 * the frame.
 */
package calmevio.display;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

public class FullScreenFrame extends Frame implements Renderer {
	
	private GraphicsDevice device;
	private DisplayMode mode, oldMode;
	private BufferStrategy buffer;
	private int width, height;
	
	public FullScreenFrame(int width, int height) {
		this.width = width;
		this.height = height;
		setSize(new Dimension(width, height)); // may not be required
		
		setResizable(false);
		setIgnoreRepaint(true);
		setUndecorated(true);
	}
	
	/**
	 * Paints one frame: clears the back buffer to black, lets the drawable paint over it, disposes
	 * the graphics even if painting throws, then flips the buffer onto the screen.
	 */
	public void draw(Drawable drawable) {
		Graphics2D g = null;
		try {
			g = (Graphics2D) buffer.getDrawGraphics();
			g.setBackground(Color.BLACK);
			g.clearRect(0, 0, getWidth(), getHeight());
			drawable.draw(g);
		} finally {
			if (g != null) g.dispose();
		}
		buffer.show();
	}
	
	public GraphicsConfiguration getConfig() {
		Graphics2D g = null;
		try {
			g = (Graphics2D) buffer.getDrawGraphics();
			return g.getDeviceConfiguration();
		} finally {
			g.dispose();
		}
	}
	
	public void setCursorImage(Image image) {
		Toolkit kit = Toolkit.getDefaultToolkit();
		// The hotspot sits at the image centre; for the 1x1 image from disableCursor, integer
		// division gives (0, 0).
		Cursor cursor = kit.createCustomCursor(image, new Point(image.getWidth(null) / 2,
				image.getHeight(null) / 2), "blank cursor");
		setCursor(cursor);
	}
	
	public void disableCursor() {
		setCursorImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
	}
	
	public void setActiveRenderer(boolean active) {
		if (active && !isVisible()) {
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			device = env.getDefaultScreenDevice();
			if (!device.isFullScreenSupported()) throw new UnsupportedOperationException(
					"Full screen exclusive mode not supported");
			DisplayMode[] modes = device.getDisplayModes();
			mode = null;
			// Each matching mode overwrites the previous one, so the last 32-bit or multi-depth
			// mode at the requested size wins.
			for (DisplayMode current : modes) {
				// searches for correct mode
				if (current.getWidth() == width && current.getHeight() == height
						&& (current.getBitDepth() == 32 || current.getBitDepth() == DisplayMode.BIT_DEPTH_MULTI)) {
					mode = current;
				}
			}
			
			if (mode == null) throw new IllegalArgumentException("Resolution " + width + ", " + height + " not supported");
			// sets up mode
			device.setFullScreenWindow(this);
			if (!device.isDisplayChangeSupported()) {
				device.setFullScreenWindow(null);
				setVisible(false);
				throw new UnsupportedOperationException("Mode changing not supported");
			}
			oldMode = device.getDisplayMode();
			device.setDisplayMode(mode);
			// Created only once the frame is shown full screen, since a buffer strategy needs a
			// displayable component.
			createBufferStrategy(2);
			buffer = getBufferStrategy();
			requestFocus();
		}
		if (!active && isVisible()) {
			//tears down mode
			device.setDisplayMode(oldMode);
			device.setFullScreenWindow(null);
			setVisible(false);
		}
	}

}
