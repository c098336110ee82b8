package calmevio.display;

import java.awt.GraphicsConfiguration;

/**
 * Common interface for all methods of displaying things on-screen
 */
public interface Renderer {
	
	void draw(Drawable drawable);
	
	void setActiveRenderer(boolean active);
	
	GraphicsConfiguration getConfig();
	
}
