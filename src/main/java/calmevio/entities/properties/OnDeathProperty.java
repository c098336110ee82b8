/*
 * Base for properties that run one hook when attached to an entity and another when killed;
 * subclasses supply both hooks.
 */
package calmevio.entities.properties;

import calmevio.Main;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;

public abstract class OnDeathProperty extends Property
{
    @Override
    protected void setParent(Entity e) throws EntityException
    {                
        super.setParent(e);
        // A null parent means detachment, so onCreate only runs when attaching.
        if (e != null)
        {
            try
            {
                this.onCreate(e);
            }
            catch (PropertyException ep)
            {
                System.out.println(ep);
            }
        }
    }

    @Override
    public void kill()
    {
        try
        {
            // onDeath is skipped once the game is over, and super.kill runs whether or not the
            // hook threw.
            if (!Main.GameOver)
            {
                this.onDeath();
            }
        }
        catch(PropertyException e)
        {
            System.out.println(e);
        }
        super.kill();
    }

    public abstract void onCreate(Entity parentEntity) throws PropertyException;
    public abstract void onDeath() throws PropertyException;
}
