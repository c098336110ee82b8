/*
 * Supplies an empty template: both methods return new zero-length arrays, so callers receive no
 * properties and no controller sets rather than null.
 */
package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;

//---------------------------------------------------------------
// CLASS: The Null Factory
//---------------------------------------------------------------
public class NoneFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		return new Property[]{
			
		};
	}
	
	@Override
	public EntitySet[] getControllers(){
		return new EntitySet[]{
			
		};
	}
}
