package calmevio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * Describes an image to be drawn
 */
public class DestinedParticle
{
	public final Vector2D Start;
	public final Vector2D End;
	public final int Width;
	public final int Height;
	public final int xSrc;
	public final int ySrc;
	public final int SourceWidth;
	public final int SourceHeight;

	public final float multiplier;
	
	/**
	 * Creates a new instance of the DestinedParticle structure
	 * @param start The starting position of the image
	 * @param end The destination position of the image
	 * @param w The width of the image
	 * @param h The height of the image
	 * @param sw The width to draw from the source image
	 * @param sh The height to draw from the source image
	 * @param xSrc The x position to draw from the source image
	 * @param ySrc The y position to draw from the source image
	 * @param timeMultiplier The amount to multiply time by when drawing
	 */
	public DestinedParticle(Vector2D start,
		Vector2D end, 
		int w, int h,
		int sw, int sh,
		int xSrc, int ySrc,
		float timeMultiplier)
	{
		this.Start = start;
		this.End = end;
		this.Width = w;
		this.Height = h;
		this.xSrc = xSrc;
		this.ySrc = ySrc;
		this.SourceWidth = sw;
		this.SourceHeight = sh;
		this.multiplier = timeMultiplier;
	}
	
	/**
	 * Draws the particle to a surface
	 * @param g The surface to draw to
	 * @param lerp The midpoint at which to draw the particle from 0f to 1f
	 * @param oneMinusLerp Not used; recalculated from lerp
	 * @param img The image to draw from
	 * @param obs The image observer
	 * @return True once the particle has reached its end position
	 */
	public boolean draw(Graphics2D g,
		float lerp,
		float oneMinusLerp,
		BufferedImage img,
		ImageObserver obs)
	{
		// Progress is scaled and capped at 1: with multiplier 2, End is reached at lerp 0.5 and
		// held after that.
		lerp = Math.min(lerp * multiplier, 1f);
		// The oneMinusLerp argument is overwritten so it always matches the scaled lerp.
		oneMinusLerp = 1f - lerp;
		// Linear blend, truncated to int: Start (0,0), End (100,40) and lerp 0.25 give (25,10).
		final int x = (int)(Start.getX() * oneMinusLerp + End.getX() * lerp);
		final int y = (int)(Start.getY() * oneMinusLerp + End.getY() * lerp);

		// Draws the SourceWidth x SourceHeight area at (xSrc,ySrc) into a Width x Height area at
		// (x,y), scaling if the sizes differ.
		g.drawImage(img, x, y, x + Width, y + Height, xSrc, ySrc, xSrc
			+ SourceWidth, ySrc
			+ SourceHeight, obs);
		
		// Exact comparison holds because Math.min returns exactly 1f once the cap is reached.
		return lerp == 1f;
	}
}
