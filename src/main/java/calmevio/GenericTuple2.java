package calmevio;

/**
 * A key and a value held together
 */
public class GenericTuple2<K, V>
{
	private final K key;
	/**
	 * Only the value can change after construction; the key stays as given.
	 */
	private V value;

	public GenericTuple2(K key, V value)
	{
		this.key = key;
		this.value = value;
	}

	public K getKey()
	{
		return key;
	}

	public V getValue()
	{
		return value;
	}

	public void setValue(V value)
	{
		this.value = value;
	}
}
