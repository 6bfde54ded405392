/*
 * Wraps a MIDP Sprite as a UI component. The image is split into equal-width frames, and the
 * sprite is placed at the component's position through its reference pixel. It is painted between
 * an optional fill and an optional border. Moves and position changes run layoutBounds again so
 * the sprite and the bounds follow, and nextFrame steps the animation and reports a change.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SpriteComponent extends UiComponent {
	
	private Sprite sprite = null;

	public SpriteComponent(Image image, int frames) throws NullPointerException, IllegalArgumentException {		
		super();
		
		initSprite(image, frames);
	}
	
	private void initSprite(Image image, int frames) throws NullPointerException, IllegalArgumentException {
		if(image == null) {
			throw new NullPointerException("Image may not be null in SpriteComponent");
		}
		
		// Frames share the image width equally. A 96 by 24 image with 4 frames gives 24 by 24
		// frames. A frames value of 0 throws ArithmeticException, and Sprite rejects a width that
		// does not divide evenly.
		sprite = new Sprite(image, image.getWidth() / frames, image.getHeight());
		
		// An empty rect for layoutBounds to fill in place.
		setBounds(new Rect());
		layoutBounds();
		
		/// compute min bounds
		updateMinBounds();
	}
	
	public final void paint(Graphics g) {		
		if(isVisible()) {
			Rect bounds = getBounds();
			
			if(isFilled()) {
				g.setColor(getFillColor());
				g.fillRect(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());
			}
			
			sprite.paint(g);
			
			if(isBordered()) {
				g.setColor(getBorderColor());
				g.drawRect(bounds.getLeft(), bounds.getTop(), bounds.getWidth() - 1, bounds.getHeight() - 1);
			}
		}
	}
	
	/**
	 * The reference pixel is placed at (getX(), getY()) and the bounds are derived around it. With
	 * a 24x24 sprite, padding 2 and anchor LEFT|TOP, centerX is -2, so left is x and width is 28.
	 */
	public final void layoutBounds() {
		Rect bounds = getBounds();
		int centerX = 0;
		int centerY = 0;
		int anchor = getAnchor();
		int padding = getPadding();
		
		// Nothing changes while sprite is still null, before initSprite has created it.
		if(sprite != null) {
			if((anchor & Graphics.LEFT) != 0) {
				centerX = 0 - padding;
			}
			else if((anchor & Graphics.HCENTER) != 0) {
				// For example, a sprite 24 wide with padding 2 and x at 50 gives centerX 12. The
				// sprite starts at 38 and the bounds start at 36 with width 28.
				centerX = sprite.getWidth() / 2;
		
			}
			else if((anchor & Graphics.RIGHT) != 0) {
				centerX = sprite.getWidth() + padding;		
			}
			
			if((anchor & Graphics.TOP) != 0) {
				centerY = 0 - padding;
			}
			else if((anchor & Graphics.VCENTER) != 0) {
				centerY = sprite.getHeight() / 2;
			}
			else if((anchor & Graphics.BOTTOM) != 0) {
				centerY = sprite.getHeight() + padding;		
			}
			
			sprite.defineReferencePixel(centerX, centerY);
			sprite.setRefPixelPosition(getX(), getY());
			
			bounds.setLeft(getX() - centerX - padding);
			bounds.setTop(getY() - centerY - padding);
			bounds.setWidth(sprite.getWidth() + padding + padding);
			bounds.setHeight(sprite.getHeight() + padding + padding);
		}
	}
	
	public final void nextFrame() {
		sprite.nextFrame();
		// A change is reported so the new frame gets painted.
		notifyChanged();
	}
	
	public void move(int dx, int dy) {
		boolean updating = isUpdating();
		setUpdating(true);
		// The base move runs first, so layoutBounds sees the new position, with notifications held
		// until the bounds are current.
		super.move(dx, dy);
		layoutBounds();
		updateMinBounds();
		setUpdating(updating);
	}
	
	public void setPosition(int x, int y) {
		boolean updating = isUpdating();
		setUpdating(true);
		super.setPosition(x, y);
		layoutBounds();
		updateMinBounds();
		setUpdating(updating);
	}
}
