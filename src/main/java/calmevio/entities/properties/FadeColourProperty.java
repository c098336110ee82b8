/*
 * Holds an ordered list of colours, starting with startColor.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.awt.Color;

public class FadeColourProperty extends Property
{
	public final Color[] colours;
	
	public FadeColourProperty(Color startColor, Color... fadeColours)
	{
		// For start red and fade colours green, blue the array is [red, green, blue]; with no fade
		// colours it has length 1.
		Color[] colors = new Color[fadeColours.length + 1];
		colors[0] = startColor;
		for (int i = 1; i < colors.length; i++)
		{
			colors[i] = fadeColours[i - 1];
		}
		this.colours = colors;
	}
}
