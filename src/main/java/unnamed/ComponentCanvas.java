package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A canvas that paints UiComponents. All input events are
 * passed forward to the input listeners added with
 * addInputListener(InputListener).
 */
public class ComponentCanvas extends Canvas implements AreaListener {
	
	/**
	 * Reused on every paint. When rotated, it holds the clip in the components' unrotated
	 * coordinates.
	 */
	private Rect clipRect = null;
	private int backgroundColor = 0x000000;
	private Vector components = null;			
	
	/* Input listeners for the key events */
	private Vector inputListeners = null;
	
	/* Lock to guarantee thread-safe operations */
	private RecursiveLock lock = null;
	
	/* Should we use full screen? */
	private boolean fullScreen = false;
	/**
	 * When set, the next paint applies fullScreen and clears the flag.
	 */
	private boolean fullScreenPending = false;
	
	/* Rotation as a Sprite transform (0 = none, 5 = 90 degrees, 6 = 270 degrees) */
	private int rotation = 0;

	/**
	 * Exists only during a rotated paint and is released at the end of it.
	 */
	private Image offscreenBuffer = null;

	/* Screen size */
	private Rect screenBounds = null;
	
	public ComponentCanvas() {
		super();
		this.init(null);
	}
	
	/**
	 * inputListeners must exist before addInputListener is called; a null listener is ignored.
	 */
	private void init(InputListener inputListener) {
		this.inputListeners = new Vector();
		this.addInputListener(inputListener);
		this.clipRect = new Rect();
		this.components = new Vector();
		this.lock = new RecursiveLock();
		this.screenBounds = new Rect();
		// rotation is still 0 here, so the overridden getWidth and getHeight give the device size.
		this.screenBounds.setWidth(this.getWidth());
		this.screenBounds.setHeight(this.getHeight());
	}
	
	
	/**
	 * Adds an UiComponent to the canvas with the specified anchor
	 * at the specified alignment point.
	 *
	 * @param component The UiComponent to add.
	 * @param anchor The anchor to set on the component.
	 * @param alignment The alignment point.
	 * @param x X coordinate in pixels, relative to the alignment point.
	 * @param y Y coordinate in pixels, relative to the alignment point.
	 */
	public final void addAnchoredComponent(UiComponent component, int anchor, int alignment, int x, int y) throws NullPointerException {
		if (component == null) {
			throw new NullPointerException("null may not be added to a ComponentCanvas.");
		}
		
		// addComponent locks again on the same thread, so the lock must be re-entrant.
		this.lock.lock();
		component.setAnchor(anchor);
		this.addComponent(component, alignment, x, y);
		this.lock.unlock();
	}
	
	
	/**
	 * Adds an UiComponent to the canvas at the specified alignment point.
	 * 
	 * @param component The UiComponent to add.
	 * @param alignment The alignment point.
	 * @param x X coordinate in pixels, relative to the alignment point.
	 * @param y Y coordinate in pixels, relative to the alignment point.
	 */
	public final void addComponent(UiComponent component, int alignment, int x, int y) throws NullPointerException {
		if (component == null) {
			throw new NullPointerException("null may not be added to a ComponentCanvas.");
		}
		
		this.lock.lock();
		// Registering as a listener makes component changes repaint their areas. Duplicates are
		// not checked, so a component added twice is painted twice.
		this.components.addElement(component);
		
		component.addComponentListener(this);
		this.placeComponent(component, alignment, x, y);
		this.lock.unlock();
	}
	
	
	/**
	 * Places an already added UiComponent to the canvas at 
	 * specified alignment point.
	 * 
	 * @param component   The UiComponent to add.
	 * @param alignment   The alignment point.
	 * @param x           X coordinate in pixels, 
	 *                    relative to the alignment point.
	 * @param y           Y coordinate in pixels, 
	 *                    relative to the alignment point.
	 */
	public final void placeComponent(UiComponent component, 
			int alignment, int x, int y)

	throws NullPointerException {
		int ax = x;
		int ay = y;
		
		if (component == null) {
			throw new NullPointerException("null may not be added "
					+ "to a ComponentCanvas.");
		}
		
		
		// The first matching flag per axis wins. Sizes are logical (rotation-aware). Width 240
		// with HCENTER and x = -10 gives 110.
		if ((alignment & Graphics.LEFT) != 0) {
			ax += 0;
		} else if ((alignment & Graphics.HCENTER) != 0) {
			ax += this.getWidth() / 2;
		} else if ((alignment & Graphics.RIGHT) != 0) {
			ax += this.getWidth();
		}
		
		if ((alignment & Graphics.TOP) != 0) {
			ay += 0;
		} else if ((alignment & Graphics.VCENTER) != 0) {
			ay += this.getHeight() / 2;
		} else if ((alignment & Graphics.BOTTOM) != 0) {
			ay += this.getHeight();
		}
		
		this.lock.lock();
		component.setPosition(ax, ay);
		this.lock.unlock();
	}
	
	
	/**
	 * Removes an UiComponent from the canvas.
	 *
	 * @param component The UiComponent to remove.
	 */
	public final void removeComponent(UiComponent component) {
		// The component is also dropped as an input listener, and its last bounds are repainted to
		// clear the vacated area.
		this.lock.lock();

		if (component != null) {
			component.removeComponentListener(this);
			this.components.removeElement(component);
			
			// Remove the listener from active listeners
			this.inputListeners.removeElement(component);

			this.refreshComponent(component);
		}

		this.lock.unlock();
	}
	
	
	/**
	 * Removes all the UiComponent from the canvas.
	 */
	public final void removeAllComponents() {
		this.lock.lock();
		
		UiComponent component = null;
		for (int i = 0; i < this.components.size(); ++i) {
			component = (UiComponent)this.components.elementAt(i);
			component.removeComponentListener(this);
		}
		
		this.components.removeAllElements();

		// Input listeners are left registered here, unlike in removeComponent. Removing every area
		// needs a full repaint.
		this.refreshComponent(null);

		this.lock.unlock();
	}
	
	
	/**
	 * Paints the background and the components inside the clip area.
	 */
	public final void paint(Graphics graphics) {
		// Make a fullscreen request
		if (this.fullScreenPending) {
			// The full-screen request is applied outside the lock and only once per request.
			super.setFullScreenMode(this.fullScreen);
			this.fullScreenPending = false;
		}

		this.lock.lock();

		this.clipRect.setLeft(graphics.getClipX());
		this.clipRect.setTop(graphics.getClipY());
		this.clipRect.setWidth(graphics.getClipWidth());
		this.clipRect.setHeight(graphics.getClipHeight());
	
		// Setup graphics for backbuffering.
		Graphics oldGraphics = null;
		Graphics newGraphics = null;
		if (this.rotation == 0) {
			oldGraphics = graphics;
			newGraphics = graphics;
		} else {
			// The device clip is mapped into logical coordinates. The buffer is sized to the clip
			// and translated, so components draw at their own coordinates. The result is then
			// drawn back with the rotation transform.
			this.clipRect.alignFrom(rotation, this.screenBounds);
			this.offscreenBuffer = 
				Image.createImage(this.clipRect.getWidth(), 
						this.clipRect.getHeight());

			oldGraphics = graphics;
			newGraphics = this.offscreenBuffer.getGraphics();
			newGraphics.setClip(0, 0, this.clipRect.getWidth(), 
					this.clipRect.getHeight());

			newGraphics.translate(0 - this.clipRect.getLeft(), 
					0 - this.clipRect.getTop());
		}

		// Fill the background area
		newGraphics.setColor(this.backgroundColor);
		
		UiComponent component = null;
		// A full-screen clip paints every component, leaving visibility to each paint. A partial
		// clip paints only visible components that overlap it.
		if (this.clipRect.getLeft() == 0 
				&& this.clipRect.getRight() == this.getWidth()
				&& this.clipRect.getTop() == 0 
				&& this.clipRect.getBottom() == this.getHeight()) {
			newGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());

			// Insertion order: later components paint on top.
			for (int i = 0; i < this.components.size(); ++i) {
				component = (UiComponent)this.components.elementAt(i);
				component.paint(newGraphics);
			}
		} else {
			newGraphics.fillRect(this.clipRect.getLeft(), 
					this.clipRect.getTop(), this.clipRect.getWidth(), 
					this.clipRect.getHeight());

			Rect bounds = null;
			for (int i = 0; i < this.components.size(); ++i) {
				component = (UiComponent)this.components.elementAt(i);
				bounds = component.getBounds();

				if (component.isVisible() 
						&& this.clipRect.overlaps(bounds)) {
					component.paint(newGraphics);
				}
			}
		}

		// Draw backbuffer on the actual graphics
		if (this.rotation != 0) {
			oldGraphics.drawRegion(this.offscreenBuffer, 0, 0,
					this.clipRect.getWidth(), this.clipRect.getHeight(), 
					this.rotation, oldGraphics.getClipX(), 
					oldGraphics.getClipY(), Graphics.TOP | Graphics.LEFT);

			// Dropping the buffer lets the gc call below reclaim it on every paint.
			this.offscreenBuffer = null;
		}

		this.lock.unlock();
		
		// Free unused memory
		System.gc();
	}
	
	
	/**
	 * Sets the background color value.
	 *
	 * @param color The new color to use.
	 */
	public final void setBackgroundColor(int color) {
		this.lock.lock();

		this.backgroundColor = color;

		this.lock.unlock();
	}
	
	
	/**
	 * Fires the key event to each added listener.
	 *
	 * @param keyCode The identifier of the pressed key.
	 */
	public final void keyPressed(int keyCode) {
		// Keys are mapped to the logical orientation before dispatch. Listeners are called in
		// registration order without holding the lock, as they stand when the key arrives: a
		// listener may start an engine whose own listeners must not get the same key.
		int rotkey = KeyRotation.rotateKey(this.rotation, keyCode);

		InputListener[] listeners = this.currentInputListeners();
		for (int i = 0; i < listeners.length; ++i) {
			listeners[i].onKeyPressed(rotkey);
		}
	}
	
	
	/**
	 * Fires the key event to each added listener.
	 * 
	 * @param keyCode The identifier of the released key.
	 */
	public final void keyReleased(int keyCode) {
		int rotkey = KeyRotation.rotateKey(this.rotation, keyCode);

		InputListener[] listeners = this.currentInputListeners();
		for (int i = 0; i < listeners.length; ++i) {
			listeners[i].onKeyReleased(rotkey);
		}
	}
	
	
	/**
	 * Fires the key event to each added listener.
	 * 
	 * @param keyCode The identifier of the repeated key.
	 */
	public final void keyRepeated(int keyCode) {
		int rotkey = KeyRotation.rotateKey(this.rotation, keyCode);

		InputListener[] listeners = this.currentInputListeners();
		for (int i = 0; i < listeners.length; ++i) {
			listeners[i].onKeyRepeated(rotkey);
		}
	}

	
	/**
	 * Fires the pointerPressed event to each added listener.
	 * 
	 * @param x x coordinate for the event.
	 * @param y y coordinate for the event.
	 */
	public void pointerPressed(int x, int y) {
		// Device coordinates are mapped into logical coordinates using the device-size
		// screenBounds.
		Point point = Point.transform(x, y, this.rotation, 
				this.screenBounds);

		InputListener listener = null;
		for (int i = 0; i < this.inputListeners.size(); ++i) {
			listener = (InputListener)this.inputListeners.elementAt(i);
			listener.onPointerPressed(point.getX(), point.getY());
		}
	}
	
	
	/**
	 * Fires the pointerDragged event to each added listener.
	 * 
	 * @param x x coordinate for the event.
	 * @param y y coordinate for the event.
	 */
	public void pointerDragged(int x, int y) {
		Point point = Point.transform(x, y, this.rotation, 
				this.screenBounds);

		InputListener listener = null;
		for (int i = 0; i < this.inputListeners.size(); ++i) {
			listener = (InputListener)this.inputListeners.elementAt(i);
			listener.onPointerDragged(point.getX(), point.getY());
		}
	}
	
	
	/**
	 * Fires the pointerReleased event to each added listener.
	 * 
	 * @param x x coordinate for the event.
	 * @param y y coordinate for the event.
	 */
	public void pointerReleased(int x, int y) {
		Point point = Point.transform(x, y, this.rotation, 
				this.screenBounds);

		InputListener listener = null;
		for (int i = 0; i < this.inputListeners.size(); ++i) {
			listener = (InputListener)this.inputListeners.elementAt(i);
			listener.onPointerReleased(point.getX(), point.getY());
		}
	}

	
	/**
	 * Fires the showNotify event to each added listener.
	 */
	public final void showNotify() {
		InputListener[] listeners = this.currentInputListeners();
		for (int i = 0; i < listeners.length; ++i) {
			listeners[i].onShow();
		}
	}


	/**
	 * Fires the hideNotify event to each added listener.
	 */
	public final void hideNotify() {
		InputListener[] listeners = this.currentInputListeners();
		for (int i = 0; i < listeners.length; ++i) {
			listeners[i].onHide();
		}
	}


	/**
	 * Requests a repaint of the specified UiComponent. If component is
	 * null, the whole canvas will be repainted.
	 *
	 * @param component The UiComponent to repaint, 
	 * 			   null for the whole canvas.
	 */
	public final void refreshComponent(UiComponent component) {
		if (component == null) {
			this.repaint();
		} else {
			this.onAreaChanged(component, component.getBounds());
		}
	}

	
	/* (non-Javadoc)
	 * @see AreaListener#onAreaChanged(UiComponent, Rect)
	 */
	public final void onAreaChanged(UiComponent subject, Rect dirtyArea) {
		if (dirtyArea == null) {
			this.repaint();
		} else {
			// alignTo changes the passed rectangle in place, which is why callers pass a copy of
			// their bounds.
			dirtyArea.alignTo(this.rotation, this.screenBounds);
			this.repaint(dirtyArea.getLeft(), dirtyArea.getTop(), 
					dirtyArea.getWidth(), dirtyArea.getHeight());
		}
	}


	/* (non-Javadoc)
	 * @see AreaListener#onAreaRemoved(UiComponent, Rect)
	 */
	public final void onAreaRemoved(UiComponent subject, Rect dirtyArea) {
		// Nothing special to do here
	}


	/**
	 * Adds an input listener to the list. this guarantees that the input
	 * listeners are unique.
	 *
	 * @param listener The listener to add.
	 */
	public final void addInputListener(InputListener listener) {
		// Keeps the list unique and null-free, so no listener is notified twice.
		if (listener != null && !this.inputListeners.contains(listener)) {
			this.inputListeners.addElement(listener);
		}
	}


	/**
	 * Removes the listener from the list of active listeners.
	 * 
	 * @param listener The listener to remove.
	 */
	public final void removeInputListener(InputListener listener) {
		this.inputListeners.removeElement(listener);
	}


	/**
	 * A copy of the listeners, taken while no other thread changes them.
	 */
	private InputListener[] currentInputListeners() {
		synchronized (this.inputListeners) {
			InputListener[] listeners = new InputListener[this.inputListeners.size()];
			this.inputListeners.copyInto(listeners);
			return listeners;
		}
	}


	/**
	 * Clears all listeners from the list.
	 */
	public final void clearInputListeners() {
		this.inputListeners.removeAllElements();
	}


	/**
	 * Changes the lock object used to synchronize
	 * the ComponentCanvas. This allows you to enforce
	 * synchronization of states between two or
	 * more objects.
	 *
	 * @param lock lock to use. MUST NOT be 'null'.
	 */
	public void setLock(RecursiveLock lock) {
		// Waiting on the old lock lets any holder on another thread finish before the swap; the
		// old lock is released afterwards.
		RecursiveLock previousLock = this.lock;
		
		if (previousLock != null) {
			// Wait for the old lock to become available
			previousLock.lock();
		}
		this.lock = lock;
		if (previousLock != null) {
			// Release locks
			previousLock.unlock();
		}
	
	}


	/**
	 * Retrieves the lock object used to synchronize
	 * the ComponentCanvas.
	 *
	 * @return valid lock object.
	 */
	public RecursiveLock getLock() {
		return this.lock;
	}


	public void sizeChanged(int width, int height) {
		// Holds the device size for rotation transforms. No repaint is requested here.
		this.screenBounds.setWidth(width);
		this.screenBounds.setHeight(height);
	}
	
	public final int getWidth() {
		// Quarter turns swap the axes, so a 240x320 device reports a width of 320.
		if (this.rotation == Sprite.TRANS_ROT90 || this.rotation == Sprite.TRANS_ROT270) {
			return super.getHeight();
		}
		return super.getWidth();
	}
	
	public final int getHeight() {
		if (this.rotation == Sprite.TRANS_ROT90 || this.rotation == Sprite.TRANS_ROT270) {
			return super.getWidth();
		}
		return super.getHeight();
	}
	
}
