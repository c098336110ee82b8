/*
 * Sets up a gib-shower emitter entity that has no shape, sprite or collision class. It holds
 * zeroed velocity, acceleration, force, displacement and impulse vectors, a mass of 10, a lifetime
 * of 0 and the wilhelm_scream.wav creation sound. Only the gib-emitter and lifetime controller
 * sets are listed.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.LifetimeProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.SoundOnCreationProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.particles.GibEmitterController;
import calmevio.particles.LifetimeController;

//----------------------------------------------
// CLASS:GIBSHOWERFACTORY
//----------------------------------------------
public class GibShowerFactory extends TemplateFactory{

	@Override
	public Property[] getProperties(){
		// The lifetime is built as 0, while ExplosionFactory uses 0.25 and GrenadeFactory uses
		// 2.35. The physics vectors all start at Vector2D.ZERO.
		return new Property[]{
			new LifetimeProperty(0f),
			new VelocityProperty(Vector2D.ZERO),
		    new AccelerationProperty(Vector2D.ZERO),
		    new ForceProperty(Vector2D.ZERO),
		    new DisplacementProperty(Vector2D.ZERO),
			new ImpulseProperty(Vector2D.ZERO),
			new MassProperty(10f),
			new OrientationProperty(0f),
			new TimeSpeedProperty(1f),
			new SoundOnCreationProperty("Sound/wilhelm_scream.wav", 1.0f),
		};
	}
	
	@Override
	public EntitySet[] getControllers(){
		return new EntitySet[]{
			EntitySet.getEntitySet(GibEmitterController.class),			
			EntitySet.getEntitySet(LifetimeController.class),
		};
	}
}
