package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A progress bar with an optional border and background.
 */

public class ProgressBar extends UiComponent {
	private int percent = 0;
	private int barColor = 0xffffff;	// The color of the bar
	
	public ProgressBar(int width, int height) {
		super(width, height);
		init();
	}
	
	private void init() {
		setBounds(new Rect());
		layoutBounds();
	}

	/**
	 * Rebuilds the bounds in place from position, anchor and padding. Only the first matching flag
	 * on each axis counts. With getWidth 80 and padding 2, the width is 84. HCENTER gives ax =
	 * 42, so left = x - 42. RIGHT gives ax = 84.
	 */
	public final void layoutBounds() {
		Rect bounds = this.getBounds();
		int anchor = this.getAnchor();
		int ax = 0, ay = 0;
		int padding = this.getPadding();                
		
		if ((anchor & Graphics.LEFT) != 0) {
			ax = 0;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			ax = this.getWidth() / 2 + padding;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			ax = this.getWidth() + padding + padding;
		}

		if ((anchor & Graphics.TOP) != 0) {
			ay = 0;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			ay = this.getHeight() / 2 + padding;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			ay = this.getHeight() + padding + padding;
		}

		bounds.setLeft(this.getX() - ax);
		bounds.setTop(this.getY() - ay);
		bounds.setWidth(this.getWidth() + padding + padding);
		bounds.setHeight(this.getHeight() + padding + padding);
	}
	
	public final void paint(Graphics graphics) {
		if (this.isVisible()) {
			Rect bounds = this.getBounds();
			int padding = this.getPadding();
			
			if (this.isFilled()) {
				graphics.setColor(this.getFillColor());
				graphics.fillRect(bounds.getLeft() + padding,
						bounds.getTop() + padding,
						bounds.getWidth() - padding - padding,
						bounds.getHeight() - padding - padding);
			}
			
			if (this.isBordered()) {
				graphics.setColor(this.getBorderColor());
				graphics.drawRect(bounds.getLeft(),
						bounds.getTop(),
						bounds.getWidth() - 1,
						bounds.getHeight() - 1);
			}
			
			// The outline sits inside the padding, and the bar is inset 2 more pixels. With width
			// 84 and padding 2 the inner width is 76, so 50 percent fills 38 pixels. percent is
			// used as given, with no clamping.
			graphics.setColor(barColor);
			graphics.drawRect(bounds.getLeft() + padding,
					bounds.getTop() + padding,
					bounds.getWidth() - padding - padding - 1,
					bounds.getHeight() - padding - padding - 1);
			graphics.fillRect(bounds.getLeft() + 2 + padding,
					bounds.getTop() + 2 + padding,
					(bounds.getWidth() - padding - padding - 4) * percent / 100,
					bounds.getHeight() - padding - padding - 4);
		}
	}
	
	
	/**
	 * Move the UiComponent to a new position (does not affect the
	 * anchor).
	 */
	public void move(int offsetX, int offsetY) {
		// Old bounds are copied before the change because layoutBounds rewrites the same Rect. The
		// union covers both the vacated area and the new one.
		Rect oldBounds = new Rect(this.getBounds());
		super.move(offsetX, offsetY);
		oldBounds.unionWith(this.getBounds());
		this.notifyBoundsChanged(oldBounds);
	}
	
	
	/**
	 * Sets the anchor that defines where the component's reference point
	 * will be relative to the component.
	 */
	public void setAnchor(int anchor) {
		Rect oldBounds = new Rect(this.getBounds());
		super.setAnchor(anchor);
		oldBounds.unionWith(this.getBounds());
		this.notifyBoundsChanged(oldBounds);
	}
	
	
	/**
	 * Sets the padding.
	 */
	public void setPadding(int padding) {
		Rect oldBounds = new Rect(this.getBounds());
		super.setPadding(padding);
		oldBounds.unionWith(this.getBounds());
		this.notifyBoundsChanged(oldBounds);
	}
	
	
	/**
	 * Set the position (does not affect the anchor).
	 */
	public void setPosition(int x, int y) {
		Rect oldBounds = new Rect(this.getBounds());
		super.setPosition(x, y);
		oldBounds.unionWith(this.getBounds());
		this.notifyBoundsChanged(oldBounds);
	}
	
	/**
	 * Set procent fullness, the bar is filled from left to right,
	 * percent ranges from 0 to 100
	 */
	public final void setPercent(int percent) {
		this.percent = percent;
		
		// Only the contents change, so the current bounds are the dirty area. A copy is passed
		// because listeners may realign the rectangle in place.
		Rect bounds = new Rect(this.getBounds());
		this.notifyBoundsChanged(bounds);
	}
	
	/**
	 * Set the color of the bar
	 */
	public final void setBarColor(int barColor) {
		this.barColor = barColor;
		
		Rect bounds = new Rect(this.getBounds());
		this.notifyBoundsChanged(bounds);
	}

}
