/*
 * On kill, spawns a Gibshower entity at the parent's position and orientation. It uses property
 * references cached when the property is attached.
 */
package calmevio.entities.properties;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.templates.EntityTemplate;

public class PlayerDeathProperty extends Property
{
    PositionProperty pos;
    OrientationProperty or;

    public PlayerDeathProperty(float power)
    {
    }

    @Override
    protected void setParent(Entity e) throws EntityException
    {
        super.setParent(e);

        if (e != null)
        {
            try
            {
                // Cached here so kill can read them later; a failed lookup is printed and leaves
                // the reference null.
                pos = e.getProperty(PositionProperty.class);
                or = e.getProperty(OrientationProperty.class);
            }
            catch (PropertyException ex)
            {
                System.out.println(ex);
            }
        }
    }

    @Override
    public void kill()
    {
        // Spawn a gibshower.
        if (pos != null)
        {
            try
            {
                // The new entity starts at the current position value and orientation with zero
                // velocity; any exception while building it is printed, not rethrown.
                new Entity("Gibshower", EntityTemplate.Gibshower, new Property[]
                        {new PositionProperty(pos.value), new VelocityProperty(Vector2D.ZERO), new OrientationProperty(or.getValue())});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
