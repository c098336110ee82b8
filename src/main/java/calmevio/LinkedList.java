package calmevio;

/**
 * A LinkedList implementation :)
 *
 * @param <T> The type of value stored in the LinkedList
 */
public class LinkedList<T>
{
	/**
	 * first and last are both null exactly when count is 0; a node's parent is this list while it
	 * is linked in.
	 */
	private LinkedListNode<T> first = null;
	private LinkedListNode<T> last = null;
	private int count = 0;

	/**
	 * Gets the number of items in the LinkedList
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * Creates a new node at the beginning of the list
	 * @param value The value of the new first node
	 * @return The newly created LinkedListNode
	 */
	public LinkedListNode<T> AddFirst(T value)
	{
		// The node records its owning list so that Remove(node) can reject nodes from other lists.
		final LinkedListNode<T> n = new LinkedListNode<T>(this, value);
		n.next = first;
		if (first != null)
		{
			first.previous = n;
		}
		if (last == null)
		{
			last = n;
		}
		first = n;
		count++;
		return n;
	}

	/**
	 * Creates a new node at the end of the list
	 * @param value The value of the new last node
	 * @return The newly created LinkedListNode
	 */
	public LinkedListNode<T> AddLast(T value)
	{
		final LinkedListNode<T> n = new LinkedListNode<T>(this, value);
		n.previous = last;
		if (last != null)
		{
			last.next = n;
		}
		last = n;
		if (first == null)
		{
			first = n;
		}
		count++;
		return n;
	}

	/**
	 * Removes the first node of the list
	 */
	public void RemoveFirst()
	{
		Remove(first);
	}

	/**
	 * Removes the last node of the list
	 */
	public void RemoveLast()
	{
		Remove(last);
	}

	/**
	 * Removes the first node in the list that matches this value
	 * @param value The value of the node to remove
	 */
	public boolean Remove(T value)
	{
		for (LinkedListNode<T> n = first; n != null; n = n.next)
		{
			// A node holding null makes this throw NullPointerException; a null argument never
			// matches.
			if (n.Value.equals(value))
			{
				Remove(n);
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes a given node from the list
	 * @param node The node to remove
	 * @return True if the node existed in the list
	 */
	public boolean Remove(LinkedListNode<T> node)
	{
		// A node is removed only once, since parent is cleared below. On an empty list RemoveFirst
		// and RemoveLast pass null and do nothing.
		if (node == null || node.parent != this)
		{
			return false;
		}
		if (first == node)
		{
			first = node.next;
		}
		if (last == node)
		{
			last = node.previous;
		}
		if (node.previous != null)
		{
			node.previous.next = node.next;
		}
		if (node.next != null)
		{
			node.next.previous = node.previous;
		}
		// The removed node keeps its own next and previous links, so a loop holding it can still
		// step to node.next.
		node.parent = null;
		count--;
		return true;
	}

	/**
	 * Clears all items in the list
	 */
	public void clear()
	{
		LinkedListNode<T> nn;
		for (LinkedListNode<T> n = first; n != null; n = nn)
		{
			// next is read before the links are cleared, otherwise the loop would stop after the
			// first node.
			nn = n.next;
			n.previous = null;
			n.next = null;
			n.parent = null;
		}
		first = null;
		last = null;
		count = 0;
	}

	/**
	 * Gets the first node in the list
	 */
	public LinkedListNode<T> getFirst()
	{
		return first;
	}

	/**
	 * Gets the last node in the list
	 */
	public LinkedListNode<T> getLast()
	{
		return last;
	}
}
