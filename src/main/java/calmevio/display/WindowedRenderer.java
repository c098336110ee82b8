/*
 * Decorated, non-resizable Swing window that hosts a WindowedCanvas, sized by pack to fit it, and
 * forwards drawing and configuration queries to it; closing the window clears Main.Running.
 */
package calmevio.display;

import calmevio.Main;

import java.awt.GraphicsConfiguration;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class WindowedRenderer extends JFrame implements Renderer {
	
	private WindowedCanvas canvas;
	
	public WindowedRenderer(int width, int height) {
		canvas = new WindowedCanvas(width, height);
		add(canvas);
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				Main.Running = false;
			}
		});
		setResizable(false);
		setTitle("Twilight Nightmare");
		pack();
	}
	
	@Override
	public void draw(Drawable drawable) {
		canvas.render(drawable);
	}
	
	@Override
	public void setActiveRenderer(boolean active) {
		setVisible(active);
		// Focus goes to the canvas so key events reach its listeners.
		canvas.requestFocus();
	}
	
	public WindowedCanvas getCanvas() {
		return canvas;
	}

	@Override
	public GraphicsConfiguration getConfig() {
		return canvas.getConfig();
	}

}
