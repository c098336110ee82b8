package calmevio;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * HelperMethod contains a collection of useful methods
 */
public class HelperMethods
{

	/**
	 * The value to stay above/below to say two floats are the same
	 */
	public static final float FLOAT_EPSILON = 0.0001f;

	/**
	 * Sleeps the current thread for the given milliseconds
	 */
	public static void sleep(long milliseconds)
	{
		try
		{
			// The call may return early, and the thread's interrupt flag stays cleared.
			Thread.sleep(milliseconds);
		}
		catch(InterruptedException ex)
		{
			// do nothing
		}
	}

	/**
	 * Format a size to a human readable format
	 */
	public static String formatSize(float f)
	{
		final DecimalFormat decimalPlaces = new DecimalFormat("0.000");
		// Uses steps of 1000, not 1024: 1500 gives "1.500Kbytes" and 999.6 gives "1000bytes".
		if(f < 1000)
		{
			return Math.round(f) + "bytes";
		}
		else if(f < 1000 * 1000)
		{
			return decimalPlaces.format(f / 1000f) + "Kbytes";
		}
		else
		{
			return decimalPlaces.format(f / (1000 * 1000)) + "Mbytes";
		}
	}

	// Converts a degrees value between -inf and inf to a degrees
	// value between 0 and 360f
	public static float clampDegrees(float degrees)
	{

		// Whole turns are added first because Java's % keeps the sign of the dividend: -30 % 360
		// is -30, but this returns 330.
		while(degrees < 0)
		{
			degrees += 360;
		}
		return degrees % 360f;
	}

	// Converts a radians value between -inf and inf to a radians
	// value between 0 and 2PI
	public static float clampRadians(float radians)
	{

		while(radians < 0)
		{
			// Same as clampDegrees, but in radians; each step adds 2PI as a double and narrows
			// back to float.
			radians += Math.PI * 2d;
		}
		return radians % (float)(Math.PI * 2d);
	}

	/**
	 * Gets a value deciding if two values are 'nearly' identical, ie, rounding
	 * errors
	 */
	public static boolean isNearly(float a, float b)
	{
		// Relative difference: 1.0 and 1.00005 give about 0.000025, so they count as nearly equal.
		// For 0 and 0, f is NaN, so the a == b test decides.
		final float f = (a - b) / (a + b);
		return a == b || Math.abs(f) < FLOAT_EPSILON;
	}

	/**
	 * Make sure the rotation's from a and b are 'sane'
	 */
	public static float[] rotate(float a, float b)
	{

		float TWO_PI = (float)(Math.PI * 2d);

		// clamp the rotations between -inf and inf to between 0 and 2PI
		a = clampRadians(a);
		b = clampRadians(b);
		// After clamping, both values are in [0, 2PI), so b - a stays within one turn and keeps
		// its sign.
		b = (b - a) % TWO_PI + a;

		// A difference of exactly PI is ambiguous: both directions are
		// equally short, and a and b alone can't tell them apart.

		// make certain that the angle difference is at most PI
		if(b < a - Math.PI)
		{
			b += TWO_PI; // rotate counter-clockwise
		}
		if(b > a + Math.PI)
		{
			b -= TWO_PI; // rotate clockwise
		}
		// Example: a 0.1 and b 6.0 return b of about -0.28, a 0.38 step across zero instead of a
		// 5.9 sweep.
		return new float[]
		{
			a, b
		};
	}

	/**
	 * Loads an XML document
	 * @param xmlFile The file
	 * @return The document
	 */
	public static Document loadXML(final File xmlFile)
	{
		// false turns DTD validation off.
		final SAXBuilder builder = new SAXBuilder(false);
		// Don't resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Stays null on a parse or I/O error; errors are only printed, so callers must check for
		// null.
		Document readXML = null;
		try
		{
			readXML = builder.build(xmlFile);
		}
		catch(final JDOMException ex)
		{
			System.err.println(xmlFile.getAbsolutePath() + " is either not valid or not well formed " + ex.getMessage());
		}
		catch(final IOException ex)
		{
			System.err.println(ex);
		}
		return readXML;
	}
}
