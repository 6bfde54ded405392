package unnamed;

/**
 * Implemented by code that reacts to a selection in the given list.
 */
public interface SelectionListener3 {
	
	public void onSelect(ItemList list);
}
