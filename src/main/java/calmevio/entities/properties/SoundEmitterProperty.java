/*
 * Holds a set of sound names for an entity; the set starts empty and duplicates collapse.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;

import java.util.HashSet;

public class SoundEmitterProperty extends Property
{
    public final HashSet<String> Sounds = new HashSet<String>();

    public SoundEmitterProperty()
    {
    }
}
