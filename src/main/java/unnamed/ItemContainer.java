package unnamed;

/**
 * A view that shows one resource entry, set with setOwner.
 */
public interface ItemContainer
{
    public void setOwner(ResourceEntry owner);
}
