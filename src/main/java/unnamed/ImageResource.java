package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Uses state 0 for unloaded and state 2 for loaded.
 */
public class ImageResource extends Playable {
	/** The image resource loaded */
	private Image image = null;
	/** The image resource's path in the jar file */
	private String path = null;
	
	/**
	 * Create an image resource
	 * @param path - the path of the image source in the jar file
	 * @param load - <code>true</code> to start the resource afterwards
	 */
	public ImageResource(String path, boolean load) 
		throws NullPointerException 
	{
		init(path, load);
	}
	
	private void init(String path, boolean load) 
		throws NullPointerException 
	{
		if (path == null || path.equals("")) {
			throw new NullPointerException("Path may not be null or empty for an ImageResource");
		}
		
		setState(0);
		this.path = path;
		if (load) start();
	}

	public final synchronized void start() {
		try {
			// A path without a leading '/' resolves relative to this class's package.
			this.image = Image.createImage(this.getClass().getResourceAsStream(path));
			setState(2);
		} 
		catch (java.io.IOException ioe) {
			setState(0);
		}
		// The listener is notified after both a successful and a failed load.
		notifyListener();
	}
	
	public final synchronized void stop() {
		int state = getState();
		// Only a loaded image is released. Stopping an unloaded resource does nothing and sends no
		// notification.
		if (state != 1 && state == 2) {
			setState(0);
			this.image = null;
			notifyListener();
		}
	}
	
	public final synchronized Image getImage() {
		return image;
	}
}
