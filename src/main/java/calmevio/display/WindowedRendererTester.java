/*
 * Shows an 800x600 window and redraws a red label every 50 ms, moving 2 pixels right and 4 down
 * per frame with wraparound.
 */
package calmevio.display;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class WindowedRendererTester implements Drawable {

	public static void main(String[] args) throws Exception {
		WindowedRenderer r = new WindowedRenderer(800, 600);
		WindowedRendererTester t = new WindowedRendererTester();
		
		r.setActiveRenderer(true);
		
		while (true) {
			r.draw(t);
			Thread.sleep(50);
		}
	}
	
	int x = 0;
	int y = 0;
	
	@Override
	public void draw(Graphics2D g) {
		// Wrap periods: 400 frames horizontally, 150 vertically.
		x = (x + 2) % 800;
		y = (y + 4) % 600;
		
		g.setColor(Color.RED);
		g.setFont(new Font("Serif", Font.BOLD, 36));
		g.drawString("Test", x, y);
	}

}
