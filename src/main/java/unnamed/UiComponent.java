package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * super class for all kinds of UI components.
 */
public abstract class UiComponent {

    /**
     * the anchor point for specifying an object's position (note when
     * specifying an object's position, it is always placed on its anchor
     * point (either at that point, above/below it, etc.)
     */
    public int anchor = Graphics.TOP | Graphics.LEFT;

    /**
     * object position
     */
    public int x = 0, y = 0;

    /**
     * object dimensions
     */
    private int width = 0, height = 0;

    /**
     * component visibility
     */
    private boolean visible = true;

    /**
     * list of event listeners for this object
     */
    private Vector listeners = null;

    /**
     * whether this component is currently in the
     * middle of an update. if it is, then listeners
     * will not be notified. this is used to prevent
     * subcomponents from notifying an update via
     * parent notification, when some processing needs
     * to be done local to the subcomponent.
     */
    private boolean updating = false;

    /**
     * whether this object is moving its children
     */
    private boolean movingChildren = false;

    /**
     * text anchor; this is the alignment of text
     * within the component
     */
    private int textAnchor = Graphics.TOP | Graphics.LEFT;

    /**
     * boundary of this component
     */
    private Rect bounds = null;

    /**
     * the area that changed while this component was
     * updating. it is reported to the listeners once
     * updating stops.
     */
    private Rect pendingBounds = null;

    /**
     * minimum bounds of this component; default is
     * the object dimensions (i.e. the width/height,
     * and the x/y coords, applied with the alignment
     * anchor). some elements of this will shrink on
     * setting auto width/height to true.
     */
    private Rect minBounds = null;

    /**
     * object dimension behaviours. i.e. can the object
     * auto resize? does it fit into a specified width/height?
     */
    private boolean autoWidth = false, autoHeight = false,
    fixedWidth = true, fixedHeight = true;

    /**
     * the scroll offset of the content
     */
    private Point scrollOffset = null;

    /**
     * whether object should be filled
     */
    private boolean filled = false;

    /**
     * default fill color
     */
    private int fillColor = 0xffffff;

    /**
     * whether object has a border around it
     */
    private boolean bordered = false;

    /**
     * default border color
     */
    private int borderColor = 0x000000;

    /**
     * padding value, applied to each side of the component
     */
    private int padding = 0;

    /**
     * default constructor
     */
    public UiComponent() {

	// setup the layout
	this.initialize(0, 0, null);
    }

    /**
     * contructor 
     * 
     * @param width
     *            the width of this component
     * @param height
     *            the height of this component
     */
    public UiComponent(int width, int height) {

	// setup the layout
	this.initialize(width, height, null);
    }

    /**
     * initializes the component. passing null as the listener
     * will not have any effect
     *
     * @param width
     *            the width of this component
     * @param height
     *            the height of this component
     * @param listener
     *            if not set to null, this listener will be
     *            added to the list of current listeners
     */
    private final void initialize(int width, int height, AreaListener listener) {

	// dimension
	this.width = width;
	// the given width and height are kept as fixed dimensions. layoutBounds never makes the bounds
	// smaller than them while fixedWidth/fixedHeight hold.
	this.height = height;

	// setup a default, pessimistic bound
	this.minBounds = new Rect();
	this.minBounds.setWidth(this.width);
	this.minBounds.setHeight(this.height);

	// setup default scroll offset
	this.scrollOffset = new Point(0, 0);

	// init listeners vector
	this.listeners = new Vector();

	// setup listener
	if (listener != null) {
	    // layoutbounds below runs before any subclass constructor body. overrides must cope with
	    // subclass fields that are not yet set.
	    this.listeners.addElement(listener);
	}

	// setup bounds rect
	this.bounds = new Rect();

	// layout the bounds
	this.layoutBounds();
    }

    /**
     * paint this component
     *
     * @param g
     *            the graphic context
     */
    public void paint(Graphics g) {

	// make surer we're visible
	if (!this.isVisible()) return;

	// if we're filled, paint it
	if( this.isFilled() ) {

	    // set the color
	    g.setColor(this.getFillColor());
	    g.fillRect(this.bounds.getLeft(), this.bounds.getTop(),
		    this.bounds.getWidth(), this.bounds.getHeight());
	}

	// if we're bordered, draw a border
	if( this.isBordered() ) {

	    // set the color
	    g.setColor(this.getBorderColor());
	    // drawrect covers width + 1 pixels. for example, a width of 10 passes 9 and covers columns
	    // left to left + 9, so the border stays inside the bounds.
	    g.drawRect(this.bounds.getLeft(), this.bounds.getTop(),
		    this.bounds.getWidth()-1, this.bounds.getHeight()-1);
	}
    }

    /**
     * accessor to get the anchor position of the object; the anchor
     * is the point from where (x,y) is measured from
     * 
     * @return the anchor point of this object
     */
    public final int getAnchor() {
	return this.anchor;
    }

    /**
     * accessors for x coordinate
     */
    public final int getX() {
	return this.x;
    }

    /**
     * accessor for y coordinate
     */
    public final int getY() {
	return this.y;
    }

    /**
     * accessors for width and height
     */

    public final int getWidth() {
	return this.width;
    }

    public final int getHeight() {
	return this.height;
    }

    /**
     * Set width of Component
     *
     * @param width
     *            the width
     */
    public final void setWidth(int width) {

	// get the previous updating status
	boolean oldUpdatingStatus = this.isUpdating();
	// while updating, notifyChanged and notifyBoundsChanged collect their areas in pendingBounds.
	// the previous status is restored rather than false, so a call nested inside another update
	// does not flush early.
	this.setUpdating(true);

	// copy bounds
	Rect oldBounds = new Rect(this.getBounds());

	// set dimensions
	this.width = width;
	// layoutbounds rewrites the same Rect that getBounds returns, which is why the old bounds are
	// copied first.
	this.layoutBounds();
	this.updateMinBounds();

	// determine the union of the last bounds and
	// the new bounds; this is the area which
	// we must repaint as a result of the new size
	oldBounds.unionWith(this.getBounds());

	// notify the parent of this change
	this.notifyMoved(oldBounds);

	// unset updating and update if necessary
	this.setUpdating(oldUpdatingStatus);
    }

    /**
     * set height of component
     * 
     * @param height
     *            the height
     */
    public final void setHeight(int height) {

	// get the previous updating status
	boolean oldUpdatingStatus = this.isUpdating();
	this.setUpdating(true);

	// copy bounds
	Rect oldBounds = new Rect(this.getBounds());

	// set dimensions
	this.height = height;
	this.layoutBounds();
	this.updateMinBounds();

	// determine the union of the last bounds and
	// the new bounds; this is the area which
	// we must repaint as a result of the new size
	oldBounds.unionWith(this.getBounds());

	// notify the parent of this change
	this.notifyMoved(oldBounds);

	// unset updating and update if necessary
	this.setUpdating(oldUpdatingStatus);
    }

    /**
     * set object position relative to its anchor
     *
     * @param x
     *            the x-position of the component
     * @param y
     *            the y-position of the component
     */
    public void setPosition(int x, int y) {

	// get the previous updating status
	boolean oldUpdatingStatus = this.isUpdating();
	this.setUpdating(true);

	// copy bounds
	Rect oldBounds = new Rect(this.getBounds());

	// move the bounds
	this.minBounds.translate( x - this.x, y - this.y );
	// both rects are shifted by the same delta, so their size and their offset from each other are
	// kept.
	this.bounds.translate( x - this.x, y - this.y );

	// change x and y coordinates
	this.x = x;
	this.y = y;

	// determine the union of the last bounds and
	// the new bounds; this is the area which
	// we must repaint as a result of the move
	oldBounds.unionWith(this.bounds);

	// notify the listener of this change
	this.notifyMoved(oldBounds);

	// notify of bounds change
	this.notifyBoundsChanged( oldBounds );

	// unset updating and update if necessary
	this.setUpdating(oldUpdatingStatus);
    }

    /**
     * sets the anchor point for this component
     *
     * @param anchor
     *            the origin point of this component (which
     *            is used as the origin for x,y)
     */
    public void setAnchor(int anchor) {

	// get the previous updating status
	boolean oldUpdatingStatus = this.isUpdating();
	this.setUpdating(true);

	// copy bounds
	Rect oldBounds = new Rect(this.getBounds());

	// reset bounds and position
	this.anchor = anchor;
	// after the anchor changes, the current bounds are moved so the same x,y is now the new anchor
	// point.
	this.alignToPosition();

	// determine the union of the last bounds and
	// the new bounds; this is the area which
	// we must repaint as a result of the new anchor
	oldBounds.unionWith( this.getBounds() );

	// notify the listener of this change
	this.notifyMoved(oldBounds);

	// notify of bounds change
	this.notifyBoundsChanged( oldBounds );

	// unset updating and update if necessary
	this.setUpdating(oldUpdatingStatus);
    }

    /**
     * move the item by a relative distance
     *
     * @param deltaX
     *            how many points to move along the x-axis
     * @param deltaY
     *            how many points to move along the y-axis
     */
    public void move(int deltaX, int deltaY) {

	// get the previous updating status
	boolean oldUpdatingStatus = this.isUpdating();
	this.setUpdating(true);

	// copy bounds
	Rect oldBounds = new Rect(this.getBounds());

	// translate bounds
	this.minBounds.translate(deltaX, deltaY);
	this.bounds.translate(deltaX, deltaY);

	// change x and y coordinates
	this.x += deltaX;
	this.y += deltaY;

	// determine the union of the last bounds and
	// the new bounds; this is the area which
	// we must repaint as a result of the move
	oldBounds.unionWith(this.getBounds());

	// notify the listener of this change
	this.notifyMoved(oldBounds);

	// unset updating and update if necessary
	this.setUpdating(oldUpdatingStatus);
    }

    /**
     * accessor for visibility
     *
     * @return true if the object should be displayed
     *         otherwise false
     */
    public boolean isVisible() {
	return this.visible;
    }

    /**
     * sets object visibility
     *
     * @param visible
     *            if the object should be displayed
     */
    public void setVisible(boolean visible) {
	this.visible = visible;
	this.notifyChanged();
    }

    /**
     * adds a listener for this component. a listener is only
     * added once.
     *
     * @param rcl
     *            the component listener to add
     * @exception NullPointerException
     *                if the listener reference is null
     */
    public final void addComponentListener(AreaListener rcl)
	throws NullPointerException {

	// if it's null, throw an exception
	if (rcl == null) {
	    throw new NullPointerException(
		    "Component listener may not be set to null; use RemoveComponentListener()");
	}

	// a listener that is added twice is kept only once, so it is notified only once per event.
	if (!this.listeners.contains(rcl)) {
	    this.listeners.addElement(rcl);
	}
    }

    /**
     * removes the current listener from the vector
     *
     * @param rcl
     *            the object to remove from the listener
     *            queue
     */
    public final void removeComponentListener(AreaListener rcl) {
	this.listeners.removeElement(rcl);
    }

    /**
     * notifies the listeners that the area of this component changed.
     * while updating, the area is kept as pending instead.
     */
    public final void notifyChanged() {

	// notify the listeners if we're not updating
	if (!this.updating) {

	    // this is a copy, so the union with pending bounds does not change the component's own
	    // bounds.
	    Rect changedBounds = new Rect(this.getBounds());

	    if (this.pendingBounds != null) {
		changedBounds.unionWith(this.pendingBounds);
		this.pendingBounds = null;
	    }

	    // loop through and update listeners
	    Enumeration enuma = null;
	    enuma = this.listeners.elements();
	    while (enuma.hasMoreElements()) {
		((AreaListener) enuma.nextElement()).onAreaChanged(this, changedBounds);
	    }
	}

	// otherwise, add the bounds to the pending bounds,
	// starting them if they dont exist
	else {

	    if (this.pendingBounds == null) {
		// this is a copy, so later unions do not change the live bounds.
		this.pendingBounds = new Rect(this.getBounds());
	    } else {
		this.pendingBounds.unionWith(this.getBounds());
	    }
	}
    }

    /**
     * the same as notifyChanged, but the changed area is passed in
     * instead of being taken from the current bounds.
     */
    public void notifyBoundsChanged(Rect updatedBounds) {

	// notify the listeners if we're not updating
	if (!this.updating) {

	    // loop through and update listeners.
	    // we will already have the changed
	    // rectangle, which was probably passed
	    // up to us
	    Enumeration enuma = null;
	    enuma = this.listeners.elements();

	    if (this.pendingBounds != null) {
		this.pendingBounds.unionWith(updatedBounds);
		// the pending area absorbs the passed rect, which is itself left unchanged. listeners get
		// one area covering everything changed since updating began.
		updatedBounds = this.pendingBounds;
		this.pendingBounds = null;
	    }

	    while (enuma.hasMoreElements()) {
		((AreaListener) enuma.nextElement()).onAreaChanged(this, updatedBounds);
	    }

	}

	// otherwise, update the pending bounds with the
	// passed bounds.
	else {

	    if (this.pendingBounds == null) {
		// this is a copy, so a caller that reuses its rect does not change the pending area.
		this.pendingBounds = new Rect(updatedBounds);
	    } else {
		this.pendingBounds.unionWith(updatedBounds);
	    }
	}
    }

    /**
     * notifies the listeners that this component has moved: the old
     * area is reported as removed and then as changed. this always
     * notifies, even while updating.
     */
    public void notifyMoved(Rect oldBounds) {

	// loop through and update listeners.
	// we will already have the changed
	// rectangle, which was probably passed
	// up to us
	Enumeration enuma = null;
	enuma = this.listeners.elements();

	// notifymoved ignores the updating flag. each listener gets the removal and then the change
	// for the same area, in that order.
	while (enuma.hasMoreElements()) {
	    AreaListener resize = (AreaListener) enuma.nextElement();
	    resize.onAreaRemoved(this, oldBounds);
	    resize.onAreaChanged(this, oldBounds);
	}
    }

    /**
     * layout the bounds of this component. in the event of fixed dimensions,
     * these are taken into account
     */
    public void layoutBounds() {

	int anchor = this.getAnchor();

	// compute the actual width/height
	int realWidth = this.padding + this.padding, realHeight = this.padding
	+ this.padding;

	// if we have absolute dimensions specified, then these must be taken
	// into account
	if (this.fixedWidth) {
	    // the size is never below twice the padding. for example, padding 3 and width 0 give 6;
	    // padding 3 and width 50 give 50.
	    realWidth = Math.max(realWidth, width);
	}
	if (this.fixedHeight) {
	    realHeight = Math.max(realHeight, height);
	}

	// time to set set the width/height
	this.bounds.setWidth(realWidth);
	this.bounds.setHeight(realHeight);

	// determine the x coordinate
	if ((anchor & Graphics.LEFT) != 0) {
	    // an anchor with none of LEFT, HCENTER or RIGHT leaves the left edge where it was; the
	    // same holds for the top.
	    this.bounds.setLeft(this.x);
	} else if ((anchor & Graphics.HCENTER) != 0) {
	    this.bounds.setLeft(this.x - (this.bounds.getWidth() / 2));
	} else if ((anchor & Graphics.RIGHT) != 0) {
	    this.bounds.setLeft(this.x - this.bounds.getWidth());
	}

	// determine the y coordinate
	if ((anchor & Graphics.TOP) != 0) {
	    this.bounds.setTop(this.y);
	} else if ((anchor & Graphics.VCENTER) != 0) {
	    this.bounds.setTop(this.y - (this.bounds.getHeight() / 2));
	} else if ((anchor & Graphics.BOTTOM) != 0) {
	    this.bounds.setTop(this.y - this.bounds.getHeight());
	}
    }

    /**
     * shrinks the minimum bounding box when the component is auto-fitted
     * (i.e. height/width can be less than specified dimensions), and
     * places it according to the anchor
     */
    public void updateMinBounds() {

	int anchor = this.getAnchor();

	// default the min bounds to the largest size
	this.minBounds.setWidth(this.bounds.getWidth());
	this.minBounds.setHeight(this.bounds.getHeight());

	// shrink as necessary
	if (this.isAutoWidth()) {
	    // only auto sizing lets the minimum be smaller than the laid-out bounds, and never smaller
	    // than the width that was set.
	    this.minBounds.setWidth(Math.min(this.minBounds.getWidth(),
		    this.width));
	}
	if (this.isAutoHeight()) {
	    this.minBounds.setHeight(Math.min(this.minBounds.getHeight(),
		    this.height));
	}

	// determine the x coordinate
	if ((anchor & Graphics.LEFT) != 0) {
	    this.minBounds.setLeft(this.bounds.getLeft());
	} else if ((anchor & Graphics.HCENTER) != 0) {
	    // for example, bounds with left 10 and width 40 and a min width of 20 give 10 + 20 - 10 =
	    // 20, which centres the min box.
	    this.minBounds.setLeft((this.bounds.getLeft() + (this.bounds
		    .getWidth() / 2))
		    - (this.minBounds.getWidth() / 2));
	} else if ((anchor & Graphics.RIGHT) != 0) {
	    this.minBounds.setLeft(this.bounds.getRight()
		    - this.minBounds.getWidth());
	}

	// determine the y coordinate
	if ((anchor & Graphics.TOP) != 0) {
	    this.minBounds.setTop(this.bounds.getTop());
	} else if ((anchor & Graphics.VCENTER) != 0) {
	    this.minBounds.setTop((this.bounds.getTop() + (this.bounds
		    .getHeight() / 2))
		    - (this.minBounds.getHeight() / 2));
	} else if ((anchor & Graphics.BOTTOM) != 0) {
	    this.minBounds.setTop(this.bounds.getBottom()
		    - this.minBounds.getHeight());
	}
    }

    /**
     * updates bounds to match the current anchor and x,y coordinates. this
     * treats the current bounds topleft as 0,0
     */
    public void alignToPosition() {

	// remember our position; moving changes it
	int oldX = this.x;
	int oldY = this.y;

	// treat 0,0 as the top left of our current position; we
	// move the component by x and y (plus or minus whatever
	// is needed to make it the top left of our previous
	// component position)
	int x = 0 - this.bounds.getLeft();
	// this starts from minus the current top left, so adding the anchored position gives the delta
	// that move needs.
	int y = 0 - this.bounds.getTop();

	int realAnchor = this.getAnchor();


	// determine the x offset from our x coordinate,
	// the width of the bounds and the anchor
	if ((realAnchor & Graphics.LEFT) != 0) {
	    x += this.x;
	} else if ((realAnchor & Graphics.HCENTER) != 0) {
	    x += this.x - (this.bounds.getWidth() / 2);
	} else if ((realAnchor & Graphics.RIGHT) != 0) {
	    x += this.x - this.bounds.getWidth();
	}

	// set the y position, for similar reasons
	if ((realAnchor & Graphics.TOP) != 0) {
	    y += this.y;
	} else if ((realAnchor & Graphics.VCENTER) != 0) {
	    y += this.y - (this.bounds.getHeight() / 2);
	} else if ((realAnchor & Graphics.BOTTOM) != 0) {
	    y += this.y - this.bounds.getHeight();
	}


	// don't bother moving it if we're moving zero distance :)
	if( x != 0 || y != 0 ) {

	    // move also shifts x and y, which must keep naming the anchor point, so they are restored
	    // below.
	    this.move(x, y);

	    // fix our x/y values - this value shouldnt have
	    // been changed, since we moved ourself
	    this.x = oldX;
	    this.y = oldY;
	}

	// update the minimum bounds
	this.updateMinBounds();
    }

    /**
     * accessor to set the bounds
     */
    public final void setBounds(Rect boundary) {
	// the reference itself is kept, and later layout and moves change the given Rect.
	this.bounds = boundary;
    }

    /**
     * accessor to get the bounds
     */
    public final Rect getBounds() {
	// this is the live rect, not a copy. callers that need the old area copy it before changing
	// anything.
	return this.bounds;
    }

    /**
     * accessor whether a component is filled or not
     */
    public final boolean isFilled() {
	return filled;
    }

    /**
     * sets whether the component should be filled or not
     */
    public final void setFilled(boolean fill) {
	this.filled = fill;
	this.notifyChanged();
    }

    /**
     * accessor for the padding
     */
    public final int getPadding() {
	return this.padding;
    }

    /**
     * set the padding of the component
     */
    public void setPadding(int padding) {

	// copy bounds
	Rect oldBounds = new Rect(this.getBounds());

	// layout and update
	this.padding = padding;
	this.layoutBounds();
	this.updateMinBounds();

	// determine the union of the last bounds and
	// the new bounds; this is the area which
	// we must repaint as a result of the new padding
	oldBounds.unionWith(this.getBounds());

	// notify the parent of this change
	this.notifyBoundsChanged(oldBounds);
    }

    /**
     * accessor/mutator methods to set various colors for this component
     */
    public void setFillColor(int c) {
	this.fillColor = c;
	this.notifyChanged();
    }

    public final int getFillColor() {
	return this.fillColor;
    }

    public final int getBorderColor() {
	return this.borderColor;
    }

    public final boolean isBordered() {
	return this.bordered;
    }

    public void setBorderColor(int c) {
	this.borderColor = c;
	this.notifyChanged();
    }

    /**
     * start/stop an update. if update is being stopped (flag=false), then
     * the pending bounds are notified via notifyBoundsChanged.
     */
    public final boolean isUpdating() {
	return this.updating;
    }

    public final void setUpdating(boolean updating) {
	this.updating = updating;

	// if we have STOPPED updating, and theres
	// pending bounds, then we must notify them as changed
	if (!this.updating && this.pendingBounds != null) {

	    // this passes pendingBounds itself. notifyBoundsChanged merges it with itself, clears the
	    // field and reports it.
	    this.notifyBoundsChanged(this.pendingBounds);
	}
    }

    /**
     * accessor/mutator for the alignment of text within this component. by
     * default, this is top left.
     */
    public final int getTextAnchor() {
	return this.textAnchor;
    }

    public final void setTextAnchor(int textAnchor) {
	this.textAnchor = textAnchor;
	this.notifyChanged();
    }

    /**
     * checks whether (x,y) is contained with the boundary of this component
     */
    public final boolean contains(int x, int y) {
	// hit testing uses the full bounds, not the min bounds.
	return this.bounds.contains(x, y);
    }

    /**
     * minimum bounds details
     */
    public final Rect getMinBounds() {
	return this.minBounds;
    }

    /**
     * scroll offset details
     */
    public final Point getScrollOffset() {
	return this.scrollOffset;
    }

    public boolean isAutoWidth() {
	return this.autoWidth;
    }

    public boolean isAutoHeight() {
	return this.autoHeight;
    }

    public void setAutoHeight(boolean autoHeight) {
	this.autoHeight = autoHeight;

	// this redoes the layout without notifying listeners.
	this.layoutBounds();
	this.updateMinBounds();
    }

    /**
     * whether the width/height given to this component are always kept
     */
    public boolean isFixedWidth() {
	return this.fixedWidth;
    }

    public void setFixedWidth(boolean fixedWidth) {
	this.fixedWidth = fixedWidth;

	this.layoutBounds();
	this.updateMinBounds();
    }

    public boolean isFixedHeight() {
	return this.fixedHeight;
    }

    public void setFixedHeight(boolean fixedHeight) {
	this.fixedHeight = fixedHeight;

	this.layoutBounds();
	this.updateMinBounds();
    }

    /**
     * accessor/mutator used to indicate if object is moving its children
     */
    public final boolean isMovingChildren() {
	return this.movingChildren;
    }

    public final void setMovingChildren(boolean movingChildren) {
	this.movingChildren = movingChildren;
    }
}
