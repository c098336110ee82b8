package calmevio.entities.properties;

import org.jdom.Element;

/**
 * Represents the length of time, in seconds, of a looping animation.
 */
public class AnimationPeriodProperty extends FloatProperty
{
	public AnimationPeriodProperty(Element e)
	{
		super(e);
		// Checked after parsing so that zero and negative periods are rejected from both XML and
		// direct construction.
		if (value <= 0.0f){throw new IllegalArgumentException("Period must be > 0");}
	}
	
	public AnimationPeriodProperty(float f)
	{
		super(f);
		if (value <= 0.0f){throw new IllegalArgumentException("Period must be > 0");}
	}
}
