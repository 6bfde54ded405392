package unnamed;

/**
 * Holds a name, an id and a level. onEnter and onExit are empty hooks for subclasses.
 */
public class ResourceEntry 
{
	private String name = null;
	private int id = 0;
	private int count = 0;
	private boolean enabled = false;
	private ItemContainer owner = null;
	private int level = 0;
	
	public ResourceEntry(String name, int id, int level) {
		this.name = name;
		this.id = id;
		this.level = level;
	}
	
	public final String getName() { return name; }
	public final int getLevel() { return level; }
	public final int getId() { return id; }
	
	public void onEnter() {}
	public void onExit() {}
}
