package calmevio;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.jdom.Element;

/**
 * An immutable 2D vector; every operation returns a new vector
 */
public class Vector2D
{
	public static final Vector2D ZERO = new Vector2D(0f, 0f);

	/**
	 * Marks a result that could not be worked out, such as conflicting impulses
	 */
	public static final Vector2D ERROR = new Vector2D(Float.NaN, Float.NaN);

	private final float x;
	private final float y;

	public Vector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Reads a vector from the x and y attributes of an xml element
	 */
	public Vector2D(Element e)
	{
		// A missing attribute makes Float.parseFloat throw NullPointerException, and a non-numeric
		// one NumberFormatException.
		this(Float.parseFloat(e.getAttributeValue("x")), Float.parseFloat(e.getAttributeValue("y")));
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getLengthSq()
	{
		return x * x + y * y;
	}

	public float getLength()
	{
		return (float) Math.sqrt(getLengthSq());
	}

	public float dotProduct(Vector2D v)
	{
		return x * v.x + y * v.y;
	}

	public Vector2D add(Vector2D v)
	{
		return new Vector2D(x + v.x, y + v.y);
	}

	public Vector2D subtract(Vector2D v)
	{
		return new Vector2D(x - v.x, y - v.y);
	}

	public Vector2D scale(float s)
	{
		return new Vector2D(x * s, y * s);
	}

	/**
	 * Gets the unit vector in the same direction
	 */
	public Vector2D normalize()
	{
		// The zero vector has no direction: 1 / 0 is Infinity and 0 * Infinity is NaN, so
		// ZERO.normalize() gives (NaN, NaN).
		return scale(1f / getLength());
	}

	public Vector2D invert()
	{
		return new Vector2D(-x, -y);
	}

	/**
	 * Gets the perpendicular vector of the same length, turned so that the normal of "down" points right on screen
	 */
	public Vector2D getNormal()
	{
		// Screen y grows downward, so "down" (0, 1) gives (1, 0), which points right; (1, 0) gives
		// (0, -1), which points up.
		return new Vector2D(y, -x);
	}

	public Point2D asPoint2D()
	{
		return new Point2D.Float(x, y);
	}

	public Vector2D transform(AffineTransform t)
	{
		Point2D p = t.transform(asPoint2D(), null);
		return new Vector2D((float) p.getX(), (float) p.getY());
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Vector2D))
		{
			return false;
		}
		Vector2D v = (Vector2D) o;
		// Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, so ERROR equals
		// itself, and equals agrees with the Float.hashCode values below.
		return Float.compare(x, v.x) == 0 && Float.compare(y, v.y) == 0;
	}

	@Override
	public int hashCode()
	{
		return 31 * Float.hashCode(x) + Float.hashCode(y);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
