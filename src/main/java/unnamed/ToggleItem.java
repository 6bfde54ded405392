package unnamed;

/**
 * A text widget that switches to its active colors
 * when the widget is activated.
 */
public class ToggleItem extends TextComponent {
	private int textColor         = 0x000000;
	private int shadowColor         = 0x000000;
	private int fillColor            = 0x000000;
	private int activeTextColor   = 0x000000;
	private int activeShadowColor   = 0x000000;
	private int activeFillColor      = 0x000000;
	
	private boolean activeTextHidden = false;
	
	private boolean filled = false;
	private boolean activeFilled = false;
	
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
				super.setTextColor(this.activeTextColor);
				super.setShadowColor(this.activeShadowColor);
				super.setFilled(this.activeFilled);
				super.setFillColor(this.activeFillColor);
				// Only the active state can hide the text; deactivating always shows it again.
				super.setHideText(this.activeTextHidden);
			} else {
				// The item is not active
				super.setTextColor(this.textColor);
				super.setShadowColor(this.shadowColor);
				super.setFilled(this.filled);
				super.setFillColor(this.fillColor);
				super.setHideText(false);
			}
			
			this.setUpdating(wasUpdating);
		}
	}
	
	
	/**
	 * Sets the color used to fill the item's background.
	 */
	public void setFillColor(int color) {
		// The overridden setters record the normal-state value. It is applied at once only while
		// inactive; otherwise it takes effect when setActive(false) runs.
		this.fillColor = color;
		
		if (!this.active) {
			super.setFillColor(this.fillColor);
		}
	}
	
	
	/**
	 * Sets the text color.
	 *
	 * @param color the color to be used when painting the item's 
	 *              text.
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		
		if (!this.active) {
			super.setTextColor(this.textColor);
		}
	}
	
	
	/**
	 * Sets the shadow color (used for painting the text's shadow).
	 *
	 * @param color the color to be used to paint the text's shadow.
	 */
	public void setShadowColor(int color) {
		this.shadowColor = color;
		
		if (!this.active) {
			super.setShadowColor(this.shadowColor);
		}
	}
}
