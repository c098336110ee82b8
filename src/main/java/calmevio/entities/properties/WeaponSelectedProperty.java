/*
 * Holds the weapon currently selected by an entity; the reference is public and can be replaced.
 */
package calmevio.entities.properties;

import calmevio.entities.Property;
import calmevio.weapons.Weapon;

public class WeaponSelectedProperty extends Property
{
    public Weapon weapon;

    public WeaponSelectedProperty(Weapon weapon)
    {
        this.weapon = weapon;
    }
}
