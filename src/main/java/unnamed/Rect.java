package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * This class encapsulates a rectangle in the form of four
 * signed integers.
 */
public class Rect {

	/**
	 * The extents of the rectangle.
	 */
	private int left = 0;
	/**
	 * width and height are stored, not computed. Every setter keeps width == right - left and
	 * height == bottom - top.
	 */
	private int right = 0;
	private int top = 0;
	private int bottom = 0;
	private int width = 0;
	private int height = 0;

	/**
	 * Create a rectangle with all components at 0.
	 */
	public Rect() {
	}

	/**
	 * Create a rectangle consisting of the specified
	 * coordinates.
	 * @param left the left-most (over an X-axis)
	 * component
	 * @param top the top-most (over an Y-axis) component
	 * @param right the right-most (over an X-axis)
	 * component
	 * @param bottom the bottom-most (over an Y-axis)
	 * component
	 */
	public Rect (int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.width = this.right - this.left;
		this.height = this.bottom - this.top;
	}

	/**
	 * Copy constructor
	 * @param src the rectangle to copy from
	 */
	public Rect (Rect src) {
		this.left = src.getLeft();
		this.top = src.getTop();
		this.right = src.getRight();
		this.bottom = src.getBottom();
		this.width = src.getWidth();
		this.height = src.getHeight();
	}

	/**
	 * Set the left-most (over an X-axis) component
	 * @param left the left-most component
	 */
	public final void setLeft (int left) {
		// Moves the rectangle and keeps its width: (0,0,10,5) with setLeft(3) becomes right 13,
		// width 10.
		this.left = left;
		this.right = this.left + this.width;
	}

	/**
	 * Set the right-most (over an X-axis) component
	 * @param right the right-most component
	 */
	public final void setRight (int right) {
		// Resizes and keeps left fixed.
		this.right = right;
		this.width = this.right - this.left;
	}

	/**
	 * Set the top-most (over an Y-axis) component
	 * @param top the top-most component
	 */
	public final void setTop (int top) {
		this.top = top;
		this.bottom = this.top + this.height;
	}

	/**
	 * Set the bottom-most (over an Y-axis) component
	 * @param bottom the bottom-most component
	 */
	public final void setBottom (int bottom) {
		this.bottom = bottom;
		this.height = this.bottom - this.top;
	}

	/**
	 * Set the width (over an X-axis) component
	 * @param width the width
	 */
	public final void setWidth (int width) {
		this.width = width;
		this.right = this.left + this.width;
	}

	/**
	 * Set the height (over an Y-axis) component
	 * @param height the height
	 */
	public final void setHeight (int height) {
		this.height = height;
		this.bottom = this.top + this.height;
	}

	/**
	 * Translate the rectangle to a new offset along the
	 * axes
	 * @param dx the change along the X axis (can also be
	 * negative)
	 * @param dy the change along the Y axis (can also be
	 * negative)
	 */
	public final void translate (int dx, int dy) {
		// Width and height are unchanged by a shift, so they need no update.
		this.left += dx;
		this.right += dx;
		this.top += dy;
		this.bottom += dy;
	}

	/**
	 * Get the left-most component
	 * @return the left-most component
	 */
	public final int getLeft() {
		return this.left;
	}

	/**
	 * Get the right-most component
	 * @return the right-most component
	 */
	public final int getRight() {
		return this.right;
	}

	/**
	 * Get the top-most component
	 * @return the top-most component
	 */
	public final int getTop() {
		return this.top;
	}

	/**
	 * Get the bottom-most component
	 * @return the bottom-most component
	 */
	public final int getBottom() {
		return this.bottom;
	}

	/**
	 * Get the width of the rectangle
	 * @return the width of the rectangle
	 */
	public final int getWidth() {
		return this.width;
	}

	/**
	 * Get the height of the rectangle
	 * @return the height of the rectangle
	 */
	public final int getHeight() {
		return this.height;
	}

	/**
	 * Determine if the rectangle overlaps any of the
	 * specified rectangle
	 * @param check the rectangle to check against
	 * @return true if it does overlap, false if not
	 */
	public final boolean overlaps (Rect check) {
		if (check == null) {
			return false;
		}

		// Determine if the extents overlap along each axis
		boolean containsX = (((this.left < check.left) ^ (this.right <= check.left)) || ((this.right > check.right) ^ (this.left >= check.right)) ||
				((this.left >= check.left) && (this.right <= check.right)));
		boolean containsY = (((this.top < check.top) ^ (this.bottom <= check.top)) || ((this.bottom > check.bottom) ^ (this.top >= check.bottom)) ||
				((this.top >= check.top) && (this.bottom <= check.bottom)));

		return (containsX && containsY);
	}

	/**
	 * Alter the rectangle to cover the union of it and
	 * another rectangle (increase the spatial extend of
	 * the rectangle; no assumptions are made concerning
	 * the order in which the previous rectangles union
	 * with this one were performed!)
	 * @param other the specified rectangle
	 * @return true if the rectangle was actually modified
	 */
	public final boolean unionWith (Rect other) {
		if (other == null) {
			return false;
		}

		int left = Math.min (this.getLeft(), other.getLeft());
		int top = Math.min (this.getTop(), other.getTop());
		int right = Math.max (this.getRight(), other.getRight());
		int bottom = Math.max (this.getBottom(), other.getBottom());
		boolean modified = (left != this.getLeft() || top != this.getTop() || right != this.getRight() || bottom != this.getBottom());

		// setLeft and setTop shift right and bottom by the old size. setRight and setBottom must
		// therefore run after them to set the final edges and size.
		this.setLeft (left);
		this.setTop (top);
		this.setRight (right);
		this.setBottom (bottom);

		return modified;
	}

	/**
	 * Compute the rectangle resulting from an
	 * intersection between two rectangles (make a new
	 * rectangle containing only the area contained in
	 * both of the specified rectangles). The rectnagle
	 * coordinates are never alterd.
	 * @param first the first rectangle
	 * @param second the second rectangle
	 * @return the rectangle resulting from the
	 * intersection or null if none can be calculated
	 */
	public static final Rect intersection (Rect first, Rect second) {
		if ((first == null) || (second == null)) {
			return null;
		}

		int left = Math.max (first.getLeft(), second.getLeft());
		int top = Math.max (first.getTop(), second.getTop());
		int right = Math.min (first.getRight(), second.getRight());
		int bottom = Math.min (first.getBottom(), second.getBottom());

		// Make sure we're actually getting an area
		if ((left > right) || (top > bottom)) {
			return null;
		} else {
			return new Rect (left, top, right, bottom);
		}
	}

	/**
	 * Check if a rectangle has the same coordinates as
	 * another one
	 * @param object the object to check against
	 * @return true if the two rectangles are the same,
	 * false if not
	 */
	public final boolean equals (Object object) {
		if ((object == null) || !(object instanceof Rect)) {
			return false;
		}

		Rect other = (Rect)object;
		// Width and height are not compared, since they follow from the four edges.
		if ((other.getLeft() != this.getLeft()) || (other.getTop() != this.getTop()) ||
				(other.getRight() != this.getRight()) || (other.getBottom() != this.getBottom())) {
			return false;
		}

		return true;
	}

	/**
	 * Check if a rectangle contains a point (includes the
	 * left, right and top edges but excludes the bottom
	 * edge)
	 * @param x the x component
	 * @param y the y component
	 * @return true if it contains, false if it doesn't
	 */
	public final boolean contains (int x, int y) {
		if ((x >= this.left) && (x <= this.right) &&
				(y >= this.top) && (y < this.bottom)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Enlarge the rectangle proportionally by uniformaly
	 * enlarging the edges
	 * @param enlargeBy the value to enlarge the edges
	 * with
	 */
	public void inflate (int enlargeBy) {
		// A negative value shrinks the rectangle. (0,0,10,10) inflated by 2 becomes (-2,-2,12,12)
		// with width 14.
		this.left -= enlargeBy;
		this.right += enlargeBy;
		this.top -= enlargeBy;
		this.bottom += enlargeBy;

		// Update the size
		this.width = this.right - this.left;
		this.height = this.bottom - this.top;
	}

	/**
	 * Get a string representation of the rectangle as in
	 * "left, top, width, height"
	 * @return the string representation
	 */
	public String toString() {
		return this.left + ", " + this.top + ", " + this.width + ", " + this.height;
	}

	/**
	 * Turn the current rectangle within the area of another
	 * rectangle according to a specified Sprite transform:
	 * ROT180 is a half turn, ROT90 and ROT270 are quarter turns.
	 * Any other value leaves the rectangle unchanged.
	 *
	 * @param transform the desired transform
	 * @param area the rectangle turned within
	 */
	public void alignTo (int transform, Rect area) {
		int left = this.left;
		int top = this.top;
		int right = this.right;
		int bottom = this.bottom;

		// Uses only the area's width and height, never its position. Example with a 100x50
		// area: a half turn maps (10,5,30,15) to (70,35,90,45).
		switch (transform) {
			case Sprite.TRANS_ROT180: {
				// Setter order matters. setLeft shifts right by the old width, and setRight then
				// overwrites it with the final value.
				this.setLeft (area.getWidth() - right);
				this.setTop (area.getHeight() - bottom);
				this.setRight (area.getWidth() - left);
				this.setBottom (area.getHeight() - top);
			} break;
			case Sprite.TRANS_ROT90: {
				// Quarter turns swap the sizes. With area width 100, (10,5,30,15) becomes
				// (85,10,95,30), width 10 and height 20.
				this.left = area.getWidth() - bottom;
				this.top = left;
				this.right = area.getWidth() - top;
				this.bottom = right;
				this.width = this.right - this.left;
				this.height = this.bottom - this.top;
			} break;
			case Sprite.TRANS_ROT270: {
				this.left = top;
				this.top = area.getHeight() - right;
				this.right = bottom;
				this.bottom = area.getHeight() - left;
				this.width = this.right - this.left;
				this.height = this.bottom - this.top;
			} break;
			default:
				break;
		}
	}

	/**
	 * Undo the turn made by alignTo for the same
	 * transform value within an area
	 * rectangle. Any other value leaves the rectangle
	 * unchanged.
	 *
	 * @param transform the desired transform
	 * @param area the rectangle turned within
	 */
	public void alignFrom (int transform, Rect area) {
		int left = this.left;
		int top = this.top;
		int right = this.right;
		int bottom = this.bottom;

		switch (transform) {
			case Sprite.TRANS_ROT180: {
				// A half turn keeps the size, so width and height need no update.
				this.left = area.getWidth() - right;
				this.top = area.getHeight() - bottom;
				this.right = area.getWidth() - left;
				this.bottom = area.getHeight() - top;
			} break;
			case Sprite.TRANS_ROT90: {
				// Inverts alignTo's ROT90 case for the same area. (85,10,95,30) with width 100 returns
				// to (10,5,30,15).
				this.left = top;
				this.top = area.getWidth() - right;
				this.right = bottom;
				this.bottom = area.getWidth() - left;
				this.width = this.right - this.left;
				this.height = this.bottom - this.top;
			} break;
			case Sprite.TRANS_ROT270: {
				this.left = area.getHeight() - bottom;
				this.top = left;
				this.right = area.getHeight() - top;
				this.bottom = right;
				this.width = this.right - this.left;
				this.height = this.bottom - this.top;
			} break;
			default:
				break;
		}
	}
}
