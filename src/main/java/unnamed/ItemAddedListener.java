package unnamed;

/**
 * Implemented by code that reacts to an item added to the given list.
 */
public interface ItemAddedListener {
	
	public void onItemAdded(ItemList list);
}
