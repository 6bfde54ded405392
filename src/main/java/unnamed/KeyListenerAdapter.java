package unnamed;

/**
 * Used to scroll a UiComponent with the keypad. Change to fit your needs.
 */
public class KeyListenerAdapter extends CompoundComponent implements InputListener {

	public KeyListenerAdapter() {
		super();
	}

	
	public KeyListenerAdapter(int x, int y) {
		super(x, y);
	}

	/**
	 * Each arrow press scrolls this component by 10 pixels in that direction. Other key codes, and
	 * all other events, are ignored.
	 */
	public void onKeyPressed(int keyCode) {
		// Key codes -1 to -4: up, down, left, right
		if (keyCode == -1) {
			scrollBy(this, 0, -10, true);
		} else if (keyCode == -2) {
			scrollBy(this, 0, 10, true);
		} else if (keyCode == -3) {
			scrollBy(this, -10, 0, true);
		} else if (keyCode == -4) {
			scrollBy(this, 10, 0, true);
		}
	}
	
	public void onKeyReleased(int keyCode) {
	}
	
	public void onKeyRepeated(int keyCode) {
	}
	
	public void onPointerDragged(int x, int y) {
	}
	
	public void onPointerPressed(int x, int y) {
	}
	
	public void onPointerReleased(int x, int y) {
	}
	
	public void onShow() {
	}
	
	public void onHide() {
	}
}
