/*
 * Loads images from file paths into a static cache shared by all callers, keyed by the path
 * string. On the first request for a path, loadImage reads the file, copies it into an image
 * compatible with the default screen, stores it, and adds its size to a running total in bits. All
 * three helpers are static synchronized and so share the class lock.
 */
package calmevio;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * 'The' Content loader
 */
public class Content
{
	private static long size = 0;

	private static HashMap<String, BufferedImage> loadedContent =
		new HashMap<String, BufferedImage>();

	/**
	 * Loads an image, caching it for future calls
	 * @param path Path of the image
	 * @return The image
	 */
	public synchronized static BufferedImage loadImage(String path)
		throws IOException
	{

		// Keys are exact strings, so "a.png" and "./a.png" are read and counted separately; a
		// repeated path returns the cached image without touching the file.
		if (!loadedContent.containsKey(path))
		{
			BufferedImage image = loadOptimisedImage(path);
			loadedContent.put(path, image);
			updateSize(path, image);
		}

		return loadedContent.get(path);
	}

	private synchronized static BufferedImage loadOptimisedImage(String path)
		throws IOException
	{

		BufferedImage img = ImageIO.read(new File(path));
		// The copy takes the default screen's pixel format, translucent if the source has alpha
		// and opaque otherwise, so later drawing needs no conversion.
		BufferedImage img2 = GraphicsEnvironment.getLocalGraphicsEnvironment()
		.getDefaultScreenDevice()
		.getDefaultConfiguration()
		.createCompatibleImage(img.getWidth(),
			img.getHeight(), img.getColorModel().hasAlpha()
				? Transparency.TRANSLUCENT
				: Transparency.OPAQUE);

		Graphics2D g = img2.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return img2;
	}

	private synchronized static void updateSize(String name, BufferedImage img)
	{
		// For example, a 100 by 50 image at 32 bits per pixel adds 160000 bits.
		size += img.getWidth() * img.getHeight()
			* img.getColorModel().getPixelSize();
	}

	/**
	 * Gets the size, in bits, of the loaded images
	 */
	public static long size()
	{
		return size;
	}
}
