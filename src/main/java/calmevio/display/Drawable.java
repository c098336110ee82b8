/*
 * Callback that paints one frame onto the graphics a renderer supplies.
 */
package calmevio.display;

import java.awt.Graphics2D;

public interface Drawable {
	void draw(Graphics2D g);
}
