package unnamed;

/**
 * A text widget that is highlighted and has its border removed
 * when the widget is activated.
 */
public class ToggleItem extends TextComponent {
	private int backgroundColor         = 0x000000;
	private int foregroundColor         = 0x000000;
	private int borderColor            = 0x000000;
	private int activeBackgroundColor   = 0x000000;
	private int activeForegroundColor   = 0x000000;
	private int activeBorderColor      = 0x000000;
	
	private boolean activeBorderVisible = false;
	
	private boolean normalUnderline = false;
	private boolean activeUnderline = false;
	
	private boolean active = false;
	
	
	/**
	 * Constructs a toggle item with the specified content.
	 */
	public ToggleItem(String content) throws NullPointerException {
		super(content);
	}
	
	
	/**
	 * Activates and deactivates the item.
	 *
	 * @param active true of the item should be activated,
	 * 				false otherwise
	 */
	public final void setActive(boolean active) {
		// Stored values go to the TextComponent setters through super. This class's overrides
		// would otherwise overwrite the stored normal-state values. Updating is forced on for the
		// batch, then the caller's previous state is restored.
		if (this.active != active) {
			this.active = active;
			
			boolean wasUpdating = this.isUpdating();
			this.setUpdating(true);
			
			if (this.active) {
				// The item is active
				super.setTextColor(this.activeBackgroundColor);
				super.setShadowColor(this.activeForegroundColor);
				super.setFilled(this.activeUnderline);
				super.setFillColor(this.activeBorderColor);
				// Only the active state can hide the text; deactivating always shows it again.
				super.setHideText(this.activeBorderVisible);
			} else {
				// The item is not active
				super.setTextColor(this.backgroundColor);
				super.setShadowColor(this.foregroundColor);
				super.setFilled(this.normalUnderline);
				super.setFillColor(this.borderColor);
				super.setHideText(false);
			}
			
			this.setUpdating(wasUpdating);
		}
	}
	
	
	/**
	 * Sets the color used to draw the item's border.
	 */
	public void setFillColor(int color) {
		// The overridden setters record the normal-state value. It is applied at once only while
		// inactive; otherwise it takes effect when setActive(false) runs.
		this.borderColor = color;
		
		if (!this.active) {
			super.setFillColor(this.borderColor);
		}
	}
	
	
	/**
	 * Sets the back ground color (used to fill the item's background).
	 *
	 * @param color the color to be used when painting the item's 
	 *              background.
	 */
	public void setTextColor(int color) {
		this.backgroundColor = color;
		
		if (!this.active) {
			super.setTextColor(this.backgroundColor);
		}
	}
	
	
	/**
	 * Sets the fore ground color (used for painting the item's content).
	 *
	 * @param color the color to be used to paint the item's content.
	 */
	public void setShadowColor(int color) {
		this.foregroundColor = color;
		
		if (!this.active) {
			super.setShadowColor(this.foregroundColor);
		}
	}
}
