package unnamed;

/**
 * A listener that listens for key and pointer events.
 */
public interface InputListener {

	/**
	 * This method is called when a key press occurs.
	 * 
	 * @param keyCode the key code of the key that was pressed.
	 */
	public void onKeyPressed(int keyCode);

	
	/**
	 * This method is called when a key is released.
	 * 
	 * @param keyCode the key code of the key that was released.
	 */
	public void onKeyReleased(int keyCode);

	 
	/**
	 * This method is called when a key is repeated.
	 * 
	 * @param keyCode the key code of the key that was repeated.
	 */
	public void onKeyRepeated(int keyCode);
	
	
	/**
	 * This method is called when the user drags a pointer (pen or finger)
	 * on the screen.
	 *
	 * @param x the x coordinate of where the pointer was dragged.
	 * @param y the y coordinate of where the pointer was dragged.
	 */
	public void onPointerDragged(int x, int y);
	
	
	/**
	 * This method is called when the user presses the pointer (pen or finger)
	 * on the screen.
	 *
	 * @param x the x coordinate of where the pointer was pressed.
	 * @param y the y coordinate of where the pointer was pressed.
	 */
	public void onPointerPressed(int x, int y);
	
	
	/**
	 * This method is called when the user releases the pointer (pen or finger)
	 * from the screen.
	 *
	 * @param x the x coordinate of where the pointer was released.
	 * @param y the y coordinate of where the pointer was released.
	 */
	public void onPointerReleased(int x, int y);
	
	
	/**
	 * Called when the component is shown.
	 */
	public void onShow();


	/**
	 * Called when the component is hidden.
	 */
	public void onHide();
}
