package calmevio;

/**
 * A node of a {@link LinkedList}; its links are kept by the list
 */
public class LinkedListNode<T>
{
	/**
	 * A new node starts unlinked; the list in this package sets both links.
	 */
	LinkedListNode<T> next = null;
	LinkedListNode<T> previous = null;
	LinkedList<T> parent;

	public T Value;

	public LinkedListNode(LinkedList<T> parent, T value)
	{
		this.parent = parent;
		this.Value = value;
	}

	public LinkedListNode<T> getNext()
	{
		return next;
	}
}
