package unnamed;

/**
 * Callbacks for when an item is added to or removed from the given ItemList.
 */
public interface SelectionListener2
{
    void onItemAdded(ItemList model);
    void onItemRemoved(ItemList model);
}
