/*
 * Shows update and draw rates in the top-left corner. update counts ticks and draw counts frames,
 * and once more than a second of dt has built up, both counts are divided by that time and reset.
 */
package calmevio.screens;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class FpsOverlay extends Overlay {
	private float ups, fps;
	private int updateCount = 0, drawCount = 0;
	private float timeToUpdate = 0f;
	private Font f = new Font("Monospaced", Font.PLAIN, 30);
	private AffineTransform identity = java.awt.geom.AffineTransform.getTranslateInstance(0,0);
	@Override
	public void update(float dt, float t) {
		// Closes the window once past one second, e.g. 61 updates and 58 draws over 1.01 s give
		// about 60.4 ups and 57.4 fps; the closing tick itself is not counted.
		if(timeToUpdate > 1f){
			ups = updateCount/timeToUpdate;
			fps = drawCount/timeToUpdate;
			updateCount = 0;
			drawCount = 0;
			timeToUpdate = 0f;
		}else{
			updateCount ++;
			timeToUpdate += dt;
		}
	}

	@Override
	public void draw(Graphics2D graphics) {
		Rectangle2D updateString = f.getStringBounds(ups + " fps", new FontRenderContext(identity, true, true));
		Rectangle2D drawString = f.getStringBounds(fps + " fps", new FontRenderContext(identity, true, true));
		graphics.setColor(Color.RED);
		graphics.setFont(f);
		// Resets to the identity transform so the text stays in screen coordinates whatever
		// transform earlier drawing left behind.
		graphics.setTransform(identity);
		graphics.drawString(ups + " ups", 0, (int)updateString.getHeight());
		graphics.drawString(fps + " fps", 0, (int)(updateString.getHeight() + drawString.getHeight()));
		drawCount ++;
	}
}
