package calmevio.collisions.handlers;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.FrictionProperty;

/**
 * An object that slows on contact with a platform
 */
public class FrictionTuple extends MovingObjectTuple
{
	public final FrictionProperty friction;
	
	public FrictionTuple( Entity e ) throws PropertyException
	{
		super(e);
		// FrictionProperty is required on top of what MovingObjectTuple needs; its value scales
		// the slowing along the surface.
		friction = e.getProperty( FrictionProperty.class );
	}

}
