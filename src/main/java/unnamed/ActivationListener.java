package unnamed;

/**
 * Callbacks for when the given ItemList activates an item, or is deactivated.
 */
public interface ActivationListener
{
    void onActivate(ItemList model);
    void onDeactivate(ItemList model);
}
