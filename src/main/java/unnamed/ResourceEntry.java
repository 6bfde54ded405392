package unnamed;

/**
 * Holds a name, flags and an id. onEnter and onExit are empty hooks for subclasses.
 */
public class ResourceEntry 
{
	private String name = null;
	private int flags = 0;
	private int count = 0;
	private boolean enabled = false;
	private ItemContainer owner = null;
	private int id = 0;
	
	public ResourceEntry(String name, int flags, int id) {
		this.name = name;
		this.flags = flags;
		this.id = id;
	}
	
	public final String getName() { return name; }
	public final int getId() { return id; }
	public final int getFlags() { return flags; }
	
	public void onEnter() {}
	public void onExit() {}
}
