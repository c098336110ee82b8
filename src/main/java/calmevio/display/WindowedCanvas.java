/*
 * Canvas inside the windowed frame that paints through a two-buffer strategy created lazily on
 * first use, clearing to black before each drawable paints a frame.
 */
package calmevio.display;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

public class WindowedCanvas extends Canvas {
	
	private BufferStrategy buffer;
	
	public WindowedCanvas(int width, int height) {
		setSize(width, height);
		setIgnoreRepaint(true);
	}
	
	private Graphics2D getGraphics2D() {
		// Deferred until the first draw because a buffer strategy can only be created once the
		// canvas is displayable inside a shown frame.
		if (buffer == null) initialiseBufferStrategy();
		return (Graphics2D) buffer.getDrawGraphics();
	}
	
	public void render(Drawable r) {
		Graphics2D g = null;
		try {
			g = getGraphics2D();
			g.setBackground(Color.BLACK);
			g.clearRect(0, 0, getWidth(), getHeight());
			r.draw(g);
		} finally {
			if (g != null) g.dispose();
		}
		// The flip comes after the graphics are disposed, so the finished frame becomes visible in
		// one step.
		buffer.show();
	}
	
	public GraphicsConfiguration getConfig() {
		Graphics2D g = null;
		try {
			g = getGraphics2D();
			return g.getDeviceConfiguration();
		} finally {
			g.dispose();
		}
	}
	
	public void setCursorImage(Image image) {
		Toolkit kit = Toolkit.getDefaultToolkit();
		Cursor cursor = kit.createCustomCursor(image,
				new Point(image.getWidth(null) / 2, image.getHeight(null) / 2),
				"blank cursor");
		setCursor(cursor);
	}
	
	public void disableCursor() {
		setCursorImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
	}

	public void initialiseBufferStrategy() {
		createBufferStrategy(2);
		buffer = getBufferStrategy();
	}
}
