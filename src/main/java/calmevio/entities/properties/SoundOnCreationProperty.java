/*
 * Plays a sound clip once, at the given gain, when the property is attached to an entity; nothing
 * happens on death.
 */
package calmevio.entities.properties;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.sound.SoundClipManager;

public class SoundOnCreationProperty extends OnDeathProperty
{
    private float gain;
    private String filePath;

    public SoundOnCreationProperty(String filePath, float gain)
    {
        this.filePath = filePath;
        this.gain = gain;
    }

    @Override
    public void onCreate(Entity parentEntity) throws PropertyException
    {
        // Runs from OnDeathProperty.setParent each time a non-null parent is set.
        SoundClipManager.getAvailableClip(filePath).Play(gain);
    }

    @Override
    public void onDeath() throws PropertyException
    {
        // Nothing to do on death; required by OnDeathProperty.
    }
}
