/*
 * A timed canvas that paints a solid background color over its whole area and, when an image is
 * set, draws that image centred on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageBackdrop extends TimedCanvas {
	
	private Image backgroundImage = null;
	private int backgroundColor = 0x000000;

	public ImageBackdrop(ActionListener listener, int timeoutMs, boolean dismissable) {
		super(listener, timeoutMs, dismissable);
	}

	public final void setBackgroundImage(Image image) {
		this.backgroundImage = image;
	}
	
	public final void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	
	public final void render(Graphics graphics) {
		// Filled first so the color shows wherever the image leaves the canvas uncovered.
		graphics.setColor(this.backgroundColor);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		if (this.backgroundImage != null) {
			graphics.drawImage(this.backgroundImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

}
