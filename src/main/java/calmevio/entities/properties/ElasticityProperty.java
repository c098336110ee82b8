/*
 * Float elasticity value, read from an element's value attribute or given directly.
 */
package calmevio.entities.properties;

import org.jdom.Element;

public class ElasticityProperty extends FloatProperty
{
	public ElasticityProperty(Element e)
	{
		super(e);
	}
	
	public ElasticityProperty(float value)
	{
		super(value);
	}
}
