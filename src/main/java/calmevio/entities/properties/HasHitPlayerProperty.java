package calmevio.entities.properties;

/**
 * Represents that this enemy has hit the player.
 */
public class HasHitPlayerProperty extends BooleanProperty
{
	/**
	 * The flag is set through the BooleanProperty constructor and field.
	 */
	public HasHitPlayerProperty(boolean b)
	{
		super(b);
	}
}
