/*
 * Float that eases from start to target over duration as update is called with elapsed time.
 * setValue jumps to a value at once; setLerp and setTargetValue start a new ease. Only the target
 * is encoded, so a decoded copy starts settled at it.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.nio.ByteBuffer;

public class LerpFloatProperty extends Property
{
	private float target;
	private float current;
	private float start;
	private float duration;
	private float elapsed;
	private static final float PI = (float)Math.PI;
	
	public boolean cubic = true;
	
	public float getFinalValue() { return target; }
	
	public float getValue()
	{
		return current;
	}
	
	public void setTargetValue(float target, float duration)
	{
		// Starts from the current value, so retargeting mid-ease continues without a jump.
		setLerp(getValue(), target, duration);
	}
	
	public void setValue(float value)
	{
		start = value;
		current = value;
		target = value;
	}
	
	public void setLerp(float beginning, float end, float duration)
	{
		start = beginning;
		target = end;
		elapsed = 0;
		this.duration = duration;
	}
	
	public LerpFloatProperty(float v)
	{
		target = v;
		current = v;
		start = v;
		duration = 0;
		elapsed = 0;
	}

	public LerpFloatProperty(ByteBuffer b)
	{
		this(b.getFloat());
	}
	
	@Override
	public void encode(ByteBuffer b)
	{
		b.putFloat(this.target);
	}

	public void update(float dt)
	{
		// Once elapsed reaches duration it snaps to target, so a zero duration means instant.
		if (elapsed >= duration)
		{
			current = target;
		}
		else
		{
			elapsed += dt;
			
			// Clamps overshoot; for duration 2 and elapsed 0.5 the fraction is 0.25.
			float lerp = Math.min(elapsed / duration, 1f);
			if (cubic)
			{
				// Sine ease keeps 0, 0.5 and 1 fixed; 0.25 becomes about 0.146, slow at both ends.
				lerp = (float) ((Math.sin((lerp * PI) - PI / 2) / 2) + 0.5);
			}
			
			float inverseLerp = 1.0f - lerp;
			current = start * inverseLerp + target * lerp;
		}
	}
}
