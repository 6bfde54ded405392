/*
 * Keeps a list of child components inside a padded box, grows the box to enclose them, and paints
 * them clipped to the viewport and shifted by the scroll offset. addChild, removeAllChildren and
 * onAreaRemoved recompute the bounds, then report the old and new area through notifyMoved and
 * notifyBoundsChanged. The container registers itself as a listener on each child, so child
 * changes come back through onAreaChanged and onAreaRemoved. When the container itself moves, the
 * movingChildren flag is held around the child moves so those callbacks and both scroll methods
 * ignore them. scrollToChild and scrollBy only change the shared scroll offset point, which paint
 * reads on the next repaint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A container of child components. getMinBounds is its visible viewport, getScrollOffset holds
 * the scroll offset, and children paint in vector order, so later ones draw on top.
 */
public class CompoundComponent extends UiComponent implements AreaListener {
	
	private ScrollIndicator scrollBar = null;
	/**
	 * Children in paint order; this container stays registered as a listener of each entry until
	 * removeAllChildren unhooks it.
	 */
	private Vector children = null;
	/**
	 * Reused on every paint to hold the caller's clip, so the clip can be restored after the
	 * children draw.
	 */
	private Rect clipRect = null;
	
	public CompoundComponent() {
		super();
		
		init();
	}
	
	public CompoundComponent(int width, int height) {
		super(width, height);
		
		init();
	}
	
	private void init() {
		/// create data structure for dynamic storage of components
		children = new Vector();
		
		/// this is the main area that the compound uses, in the absence of children
		getBounds().unionWith(getMinBounds());
		
		clipRect = new Rect();
	}
	
	/**
	 * The anchor point is computed inside the padding and the gaps are added to it. With bounds
	 * 100 wide at left 0, padding 2 and anchor HCENTER, x is 2 + 48 = 50.
	 */
	public final void addChild(UiComponent child, int anchor, int gapX, int gapY) throws NullPointerException {
		Rect bounds = getBounds();
		// A copy, so the padding shrink below does not change the component's own min bounds.
		Rect preferred = new Rect(getMinBounds());
		// Copy taken before any change; it is compared with the final bounds to decide whether
		// notifyMoved is sent.
		Rect before = new Rect(bounds);
		boolean updating = isUpdating();
		// The caller's updating flag is saved and restored on both exits, including just before
		// the null case throws.
		setUpdating(true);
		
		if(child != null) {
			// Anchor positions are measured inside the padding; the padding is added back once the
			// child has been unioned in.
			bounds.inflate(0 - getPadding());
			preferred.inflate(0 - getPadding());

			int x = 0;
			int y = 0;

			/// default to compound bounds positions
			int width = Math.max(bounds.getWidth(), preferred.getWidth());
			// Only a fixed-size axis keeps the larger of the two. For example, with bounds 80 high
			// and min bounds 100 high, a fixed-height container centres at 50 and any other at 40.
			int height = Math.max(bounds.getHeight(), preferred.getHeight());
			
			if(!isFixedWidth()) {
				width = bounds.getWidth();
			}
			
			if(!isFixedHeight()) {
				height = bounds.getHeight();
			}
			
			// Flags are tested LEFT, then HCENTER, then RIGHT. If none is set, x stays 0 instead
			// of the bounds' left edge; y works the same way.
			if((anchor & Graphics.LEFT) != 0) {
				x = bounds.getLeft();
			}
			else if((anchor & Graphics.HCENTER) != 0) {
				x = bounds.getLeft() + width / 2;
			}
			else if((anchor & Graphics.RIGHT) != 0) {
				x = bounds.getLeft() + width;
			}
			
			if((anchor & Graphics.TOP) != 0) {
				y = bounds.getTop();
			}
			else if((anchor & Graphics.VCENTER) != 0) {
				y = bounds.getTop() + height / 2;
			}
			else if((anchor & Graphics.BOTTOM) != 0) {
				y = bounds.getTop() + height;
			}

			// Gaps are offsets from the anchor point, applied after it is chosen.
			child.setPosition(x + gapX, y + gapY);
			children.addElement(child);
			
			// update bounds after all the adding has occurred
			bounds.unionWith(child.getMinBounds());
			bounds.inflate(getPadding());
			
			alignToPosition();
			
			/// listen to changes in child components
			child.addComponentListener(this);

			if(!bounds.equals(before)) {
				// The union covers both the old and the new area, so a move reports everything
				// that needs repainting. notifyBoundsChanged is sent either way.
				before.unionWith(bounds);
				notifyMoved(before);
			}
			
			notifyBoundsChanged(before);
		}
		else {
			setUpdating(updating);
			throw new NullPointerException("null may not be added to a CompoundComponent.");
		}
		
		setUpdating(updating);
	}
	
	public final void removeAllChildren() {
		boolean updating = isUpdating();
		setUpdating(true);
		Rect before = new Rect(getBounds());
		
		for(int i = 0; i < children.size(); i++) {
			UiComponent element = (UiComponent) children.elementAt(i);
			
			// Unhooking stops callbacks from components that are no longer children.
			element.removeComponentListener(this);
		}
		
		children.removeAllElements();
		
		// With no children left, layoutBounds falls back to the base layout.
		layoutBounds();
		updateMinBounds();
		
		if(!before.equals(getBounds())) {
			/// update size/pos
			before.unionWith(getBounds());
			notifyMoved(before);
		}
		
		notifyBoundsChanged(before);
		
		setUpdating(updating);
	}
	
	public void paint(Graphics g) {
		if(isVisible()) {
			Rect area = null;
			Rect clipArea = null;
			Point scrollOffset = getScrollOffset();
			
			// The caller's clip is captured so it can be intersected with this component and
			// restored at the end.
			clipRect.setLeft(g.getClipX());
			clipRect.setTop(g.getClipY());
			clipRect.setWidth(g.getClipWidth());
			clipRect.setHeight(g.getClipHeight());
			
			area = new Rect(getMinBounds());
			
			// intersection gives null when the clip misses the viewport, and then nothing is drawn
			// at all.
			clipArea = Rect.intersection(clipRect, area);
			
			if(clipArea != null) {
				g.setClip(clipArea.getLeft(),
						clipArea.getTop(),
						clipArea.getWidth(),
						clipArea.getHeight());
				
				if(isFilled()) {
					g.setColor(getFillColor());
					g.fillRect(clipArea.getLeft(), clipArea.getTop(), clipArea.getWidth(), clipArea.getHeight());
				}
				
				if(isBordered()) {
					g.setColor(getBorderColor());
					// One is taken off each size because drawRect covers width + 1 by height + 1
					// pixels.
					g.drawRect(area.getLeft(), area.getTop(), area.getWidth() - 1, area.getHeight() - 1);
				}

				// subtract the padding for inner area clip checks
				area.inflate(0 - getPadding());
				
				clipArea = Rect.intersection(clipRect, area);
				if(clipArea != null) {
					g.setClip(clipArea.getLeft(),
							clipArea.getTop(),
							clipArea.getWidth(),
							clipArea.getHeight());
				
					/// shift the origin by the scroll offset while painting children
					g.translate(0 - scrollOffset.getX(), 0 - scrollOffset.getY());
					// The clip is moved into unscrolled content coordinates so it can be tested
					// against child bounds. With a scroll y of 30, a visible band at y 10 to 50
					// becomes 40 to 80.
					clipArea.translate(scrollOffset.getX(), scrollOffset.getY());
					
					UiComponent element = null;
					for(int i = 0; i < children.size(); i++) {
						element = (UiComponent) children.elementAt(i);
	
						if(element.isVisible()) {
							// Children outside the visible part are skipped; the ones drawn still
							// paint in vector order.
							if(clipArea.overlaps(element.getBounds())) {
								element.paint(g);
							}
						}
					}
					
					// The translation is undone before the caller's clip is restored, so the
					// caller's coordinates are unchanged.
					g.translate(scrollOffset.getX(), scrollOffset.getY());
				}
				
				g.setClip(clipRect.getLeft(), clipRect.getTop(), clipRect.getWidth(), clipRect.getHeight());
			}
		}
	}
	
	public void layoutBounds() {
		Rect bounds = null;
		UiComponent element = null;
	
		if(children != null ) {
			for(int i = 0; i < children.size(); i++) {
				element = (UiComponent) children.elementAt(i);
				
				if(bounds == null) {
					// The first child's rect is copied so that the unions below do not change the
					// child.
					bounds = new Rect(element.getMinBounds());
				}
				else {
					bounds.unionWith(element.getMinBounds());
				}
			}
		}
		
		/// without children fall back to the default bounds
		if(bounds == null) {
			super.layoutBounds();
		}
		else {
			// Fixed sizes act only as minimums. Children spanning 60 plus padding 2 give 64, and a
			// fixed width of 100 raises that to 100; wider content is never cut.
			bounds.inflate(getPadding());
			
			/// still support fixed width and height
			if(isFixedWidth() && bounds.getWidth() < getWidth()) {
				bounds.setWidth(getWidth());
			}
			
			if(isFixedHeight() && bounds.getHeight() < getHeight()) {
				bounds.setHeight(getHeight());
			}
			
			setBounds(bounds);
		}
	}
	
	public void setPosition(int x, int y) {
		// suppress notifications
		boolean updating = isUpdating();
		setUpdating(true);
		
		// Children move by the same delta as the container, so their offsets inside it are kept.
		int dx = x - getX();
		int dy = y - getY();
		
		// The movingChildren flag makes the children's move notifications be ignored by
		// onAreaChanged, onAreaRemoved and scrolling.
		setMovingChildren(true);
		
		if(dx != 0 || dy != 0) {
			UiComponent element = null;
			for(int i = 0; i < children.size(); i++) {
				element = (UiComponent) children.elementAt(i);
				element.move(dx, dy);
			}
		}
		
		setMovingChildren(false);
		
		// The container moves last, after all its children have moved.
		super.setPosition(x, y);
		
		/// restore notification update setting
		setUpdating(updating);
	}
	
	public void move(int dx, int dy) {
		boolean updating = isUpdating();
		setUpdating(true);
		
		setMovingChildren(true);
		
		// A zero delta skips the child loop, but the base move still runs.
		if(dx != 0 || dy != 0) {
			UiComponent element = null;
			for(int i = 0; i < children.size(); i++) {
				element = (UiComponent) children.elementAt(i);
				element.move(dx, dy);
			}
		}
		
		setMovingChildren(false);
		
		super.move(dx, dy);
		
		setUpdating(updating);
	}
	
	/// result of a child that moves
	public void onAreaChanged(UiComponent child, Rect area) {		
		if(!isMovingChildren()) {
			// Child areas are in content coordinates. Subtracting the scroll gives screen
			// coordinates, and only the part inside the viewport is reported, so a change that is
			// scrolled out of view sends nothing.
			Rect a = new Rect(area);
			a.translate(0 - getScrollOffset().getX(), 0 - getScrollOffset().getY());
			
			Rect intersection = Rect.intersection(a, getMinBounds());
			
			if(intersection != null) {
				notifyBoundsChanged(intersection);
			}
		}
	}
	
	/// result of a child being removed
	public void onAreaRemoved(UiComponent child, Rect area) {
		if(!isMovingChildren()) {
			/// childs bounds are used to determine how big the components need to be
			boolean updating = isUpdating();
			setUpdating(true);
			
			Rect before = new Rect(getBounds());
			
			// The bounds are rebuilt from the children that remain.
			layoutBounds();
			alignToPosition();
			
			if(!before.equals(getBounds())) {
				before.unionWith(getBounds());
				notifyMoved(before);
			}
			
			notifyBoundsChanged(before);
			
			setUpdating(updating);
		}
	}
	
	/// scrolls so that the given child lies inside the visible area
	public void scrollToChild(UiComponent child) {
		if(!isMovingChildren()) {			
			Rect newChild = child.getBounds();
			Rect area = getMinBounds();
			Point scrollOffset = getScrollOffset();
			int newScrollX = scrollOffset.getX();
			int newScrollY = scrollOffset.getY();
			int padding = getPadding();
			
			if(isAutoWidth()) {
				// The visible content's left edge is area left + padding + scroll. With area left
				// 0, padding 2, scroll 0 and a child at -10, the scroll becomes -12, which puts
				// the child's left edge on the visible edge.
				if(newChild.getLeft() < (area.getLeft() + padding + newScrollX)) {
					newScrollX = newChild.getLeft() - (area.getLeft() + padding);
				}
				else if(newChild.getRight() > (area.getRight() - padding + newScrollX)) {
					newScrollX = newChild.getRight() - (area.getRight() - padding);
				}
			}
			
			// An axis scrolls only when auto height or auto width is set for it.
			if(isAutoHeight()) {
				if(newChild.getTop() < (area.getTop() + padding + newScrollY)) {
					newScrollY = newChild.getTop() - (area.getTop() + padding);
				}
				else if(newChild.getBottom() > (area.getBottom() - padding + newScrollY)) {
					newScrollY = newChild.getBottom() - (area.getBottom() - padding);
				}
			}
			
			// A notification is sent only when the offset actually changed.
			if(newScrollX != scrollOffset.getX() ||
					newScrollY != scrollOffset.getY()) {
				scrollOffset.setLocation(newScrollX, newScrollY);
				notifyChanged();
			}
		}
	}
	
	public void scrollBy(UiComponent child, int dx, int dy, boolean relative) {		
		if(!isMovingChildren()) {			
			Rect mainBounds = getBounds();
			Rect area = getMinBounds();
			Point scrollOffset = getScrollOffset();
			int curScrollX = scrollOffset.getX();
			int curScrollY = scrollOffset.getY();
			int newScrollX = 0;
			int newScrollY = 0;
			
			// Relative mode adds to the current offset; otherwise dx and dy are the new offset.
			if(relative) {
				newScrollX = curScrollX + dx;
				newScrollY = curScrollY + dy;
			}
			else {
				newScrollX = dx;
				newScrollY = dy;
			}
			
			/// clamp the offset to the content edges
			if(mainBounds.getWidth() > area.getWidth()) {
				newScrollX = Math.min(newScrollX, mainBounds.getRight() - area.getRight());
				newScrollX = Math.max(newScrollX, mainBounds.getLeft() - area.getLeft());
				scrollOffset.setLocation(newScrollX, scrollOffset.getY());
			}
			else {
				scrollOffset.setLocation(0, scrollOffset.getY());
			}
			if(mainBounds.getHeight() > area.getHeight()) {
				newScrollY = Math.min(newScrollY, mainBounds.getBottom() - area.getBottom());
				newScrollY = Math.max(newScrollY, mainBounds.getTop() - area.getTop());
				scrollOffset.setLocation(scrollOffset.getX(), newScrollY);
			}
			else {
				scrollOffset.setLocation(scrollOffset.getX(), 0);
			}
			
			// notifyChanged is sent even when clamping leaves the offset as it was.
			notifyChanged();
		}
	}
	
	public void setChildIndex(UiComponent child, int index) {
		// index applies after the removal, so it must not exceed the remaining size, or Vector
		// throws. The move changes only the paint order.
		children.removeElement(child);
		children.insertElementAt(child, index);
		
		child.notifyChanged();
	}
}
