/*
 * Describes a smoke puff particle: a lifetime, velocity, zeroed force-related vectors, mass 10,
 * orientation and time speed. It is registered only with the white smoke emitter and lifetime
 * sets.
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
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.particles.LifetimeController;
import calmevio.particles.WhiteSmokeEmitterController;

public class SmokePuffFactory extends TemplateFactory {

    @Override
    public Property[] getProperties() {
        // No shape, sprite, layer or collision class property is listed, so hasType reports false
        // for those property classes on this template.
        return new Property[] {
            new LifetimeProperty(0),
            new VelocityProperty(Vector2D.ZERO),
            new AccelerationProperty(Vector2D.ZERO),
            new ForceProperty(Vector2D.ZERO),
            new DisplacementProperty(Vector2D.ZERO),
            new ImpulseProperty(Vector2D.ZERO),
            new MassProperty(10f),
            new OrientationProperty(0),
            new TimeSpeedProperty(1),
        };
    }

    @Override
    public EntitySet[] getControllers() {
        // Unlike the projectile templates, no GameViewer or CollisionDetector set is returned
        // here.
        return new EntitySet[] {
            EntitySet.getEntitySet(WhiteSmokeEmitterController.class),
            EntitySet.getEntitySet(LifetimeController.class),
        };
    }

}
