package unnamed;

/**
 * An interface that can be implemented to catch status 
 * updates from a changing UiComponent.
 */
public interface AreaListener {
	/**
	 * Handler method that is called when the dirty area occupied by an
	 * UiComponent has been changed.
	 *
	 * @param subject The UiComponent that has changed.
	 * @param dirtyArea Rectangle describing the dirty area.
	 */
	public abstract void onAreaChanged(UiComponent subject, Rect dirtyArea);
	
	
	/**
	 * Handler method that is called when the dirty area occupied by a
	 * UiComponent has been removed from the canvas.
	 *
	 * @param subject The UiComponent that has changed.
	 * @param dirtyArea Rectangle describing the dirty area.
	 */
	public abstract void onAreaRemoved(UiComponent subject, Rect dirtyArea);
}
