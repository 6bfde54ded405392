package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scroll indicator.
 */
public class ScrollIndicator extends UiComponent implements AreaListener {
	public int fillSize = 0;
	public int fillOffset = 0;
	
	
	/**
	 * Refresh the parameters of the indicator to reflect the
	 * specified list.
	 */
	public void syncWith(CompoundComponent subject) {
		// Multiplying before dividing keeps integer precision. With own height 100, min bounds
		// height 50 and bounds height 200, fillSize is 25. A zero bounds height skips scaling, so
		// fillSize equals the full height and no thumb is drawn.
		this.fillSize = this.getHeight();
		if (subject.getBounds().getHeight() > 0) {
			this.fillSize *= subject.getMinBounds().getHeight();
			this.fillSize /= subject.getBounds().getHeight();
		}
			
		this.fillOffset = 0;
		if (subject.getBounds().getHeight() > 0) {
			this.fillOffset = this.getHeight();
			this.fillOffset *= subject.getMinBounds().getTop() - subject.getBounds().getTop() + subject.getScrollOffset().getY();
			this.fillOffset /= subject.getBounds().getHeight();
		}

        // updates the area occupied by the indicator in order to paint it
        this.notifyBoundsChanged(this.getBounds());
	}
	
	
	/**
	 * @see #UiComponent.paint(Graphics)
	 */
	public void paint(Graphics graphics) {
		super.paint(graphics);
		// The thumb is drawn only when the content is taller than the view, using the border
		// color.
		if (this.isVisible() && this.fillSize < this.getHeight()) {
			graphics.setColor(this.getBorderColor());
			int top = this.getBounds().getTop() + this.fillOffset;
			graphics.fillRect(this.getBounds().getLeft(), top, this.getBounds().getWidth(), this.fillSize);
		}
	}
	
	
	/**
	* @see #AreaListener.onAreaChanged(UiComponent, Rect)
	*/
	public void onAreaChanged(UiComponent subject, Rect dirtyArea) {
		// subject must be a CompoundComponent, or the cast throws ClassCastException.
		this.syncWith((CompoundComponent) subject);
	}
	
	
	/**
	* @see #AreaListener.onAreaRemoved(UiComponent, Rect)
	*/
	public void onAreaRemoved(UiComponent subject, Rect dirtyArea) {
		this.syncWith((CompoundComponent) subject);
	}
}
