/*
 * Gravity zone from an angle in degrees and a strength, stored as an orientation in radians and a
 * scaled influence vector.
 */
package calmevio.entities.properties;

import calmevio.HelperMethods;
import calmevio.Vector2D;
import calmevio.entities.Property;

import org.jdom.Element;

public class GravityZoneProperty extends Property
{
	public final float Orientation;
	public final Vector2D Influence;
	
	public GravityZoneProperty(Element e)
	{
		this(Float.parseFloat(e.getAttributeValue("angle")), Float.parseFloat(e.getAttributeValue("strength")));
	}
	
	public GravityZoneProperty(float angle, float strength)
	{
		// The angle is negated and clamped before conversion to radians.
		Orientation = (float)Math.toRadians(HelperMethods.clampDegrees(-angle));
		
		float x = (float) Math.sin(Orientation);
		float y = -(float) Math.cos(Orientation);
		
		// At orientation 0 the unit vector is (0, -1), before scaling by -strength.
		Influence = new Vector2D(x, y).scale(-strength);
	}
}
