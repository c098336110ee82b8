/*
 * Holds an AWT colour, built from integer red, green and blue attributes of an element or from a
 * Color given directly.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.awt.Color;

import org.jdom.Element;

public class ColourProperty extends Property
{
	public Color value;
	
	public ColourProperty(Element colourElement)
	{
		// Only checked when assertions are enabled.
		assert(colourElement.getAttributeValue("type").equals("ColourProperty"));
		
		try
		{
			int red = Integer.parseInt(colourElement.getAttributeValue("red"));
			int blue = Integer.parseInt(colourElement.getAttributeValue("blue"));
			int green = Integer.parseInt(colourElement.getAttributeValue("green"));
			// Attributes are read in red, blue, green order but passed in the red, green, blue
			// order Color expects; Color rejects components outside 0 to 255.
			value = new Color(red, green, blue);
		}
		catch (NumberFormatException e)
		{
			throw new NumberFormatException("Values for red, green and blue must be integers");
		}
		catch (NullPointerException e)
		{
			throw new NullPointerException("Colour must have red, green and blue attributes");
		}
	}
	
	public ColourProperty(Color color)
	{
		value = color;
	}
}
