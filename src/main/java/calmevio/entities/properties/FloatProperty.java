/*
 * Base for single-float properties, read from an element, a float or a buffer, and encoded back as
 * one float.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.nio.ByteBuffer;

import org.jdom.Element;

public class FloatProperty extends Property
{
	public float value;
	
	public FloatProperty(Element e)
	{
		try
		{
			// A missing attribute makes parseFloat throw NullPointerException and bad text throws
			// NumberFormatException, both rethrown with clearer messages.
			this.value = Float.parseFloat(e.getAttributeValue("value"));
		}
		catch (NullPointerException ex)
		{
			throw new NullPointerException("Float property must have a value attribute");
		}
		catch (NumberFormatException ex)
		{
			throw new NumberFormatException("Float value must be a float value");
		}
	}
	
	public FloatProperty(float f)
	{
		this.value = f;
	}

	public FloatProperty(ByteBuffer b)
	{
		// Reads four bytes and advances the buffer, matching what encode writes.
		this(b.getFloat());
	}
	
	@Override
	public void encode(ByteBuffer b)
	{
		b.putFloat(this.value);
	}
}
