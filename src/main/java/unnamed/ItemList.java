package unnamed;

import java.util.Vector;

/**
 * Holds an ordered list of ResourceEntry items and one current selection. The selection is an
 * index that may be out of range, in which case no item is selected.
 */
public class ItemList {
	private String label = null;
	private Vector items = null;
	/**
	 * Integer.MIN_VALUE marks that no index has been set yet.
	 */
	private int currentIndex = Integer.MIN_VALUE;
	private int previousIndex = Integer.MIN_VALUE;
	private ItemAddedListener listener = null;
	private ActivationListener callback = null;

	public ItemList() {
		items = new Vector();
	}

	// Add the specified item to this list
	public final void addItem (ResourceEntry item) {
		items.addElement (item);
		fireItemAdded();
	}

	// Get the item at the specified index
	public final ResourceEntry getItem (int index) {
		ResourceEntry item = null;

		if ((index >= 0) && (index < items.size())) {
			// we have a valid index
			item = (ResourceEntry) items.elementAt (index);
		}

		return item;
	}

	// Set the currently active item to be the given index. The
	// valid range of values ranges from 0 to item total - 1
	public final void setIndex (int index) {
		ResourceEntry item = null;

		if ((currentIndex >= 0) && (currentIndex < items.size())) {
			// preserve the old item before selecting a new one
			item = (ResourceEntry) items.elementAt (currentIndex);

			// Only an outgoing item with bit 4 set in getFlags() gets onExit and is remembered in
			// previousIndex. Otherwise previousIndex keeps its older value.
			if ((item.getFlags() & 4) != 0) {
				// preserve the old item
				item.onExit();
				previousIndex = currentIndex;
			}
		}

		// select a new item
		currentIndex = index;

		if ((currentIndex >= 0) && (currentIndex < items.size())) {
			// select a new item
			item = (ResourceEntry) items.elementAt (currentIndex);

			item.onEnter();

			// One item can fire both events, activate first.
			if ((item.getFlags() & 1) != 0) {
				fireActivate();
			}

			if ((item.getFlags() & 2) != 0) {
				fireDeactivate();
			}
		}
	}

	// Get the id of the currently selected item
	public final int getCurrentItemId() {
		int itemId = Integer.MIN_VALUE;

		if ((currentIndex >= 0) && (currentIndex < items.size())) {
			itemId = ((ResourceEntry) items.elementAt (currentIndex)).getId();
		}

		return itemId;
	}

	// Get the total number of items in the list
	public final int getCount() {
		return items.size();
	}

	// Let an object listen to fired events
	public final void setListener (ItemAddedListener listener) {
		this.listener = listener;
	}

	// Let an object listen to fired events
	public final void setCallback (ActivationListener callback) {
		this.callback = callback;
	}

	// Fire an item added event
	public final void fireItemAdded() {
		if (listener != null) {
			listener.onItemAdded (this);
		}
	}

	public final void fireActivate() {
		if (callback != null) {
			callback.onActivate (this);
		}
	}

	public final void fireDeactivate() {
		if (callback != null) {
			callback.onDeactivate (this);
		}
	}
}
