package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * a component that displays a string. if the component is given a width,
 * the text is broken into several lines to fit that width. if it has no
 * width, the component is only big enough to hold its text (plus padding).
 *
 * @see UiComponent
 */
public class TextComponent extends UiComponent {

	/**
	 * the text to display
	 */
	private String text = null;

	/**
	 * the lines the text has been broken into; rebuilt whenever the
	 * bounds are laid out
	 */
	private Vector lines = null;

	/**
	 * whether a shadow is displayed
	 */
	private boolean shadow = false;

	/**
	 * the color of the text
	 */
	private int textColor = 0xffffff;

	/**
	 * the color of the shadow
	 */
	private int shadowColor = 0xc0c0c0;

	/**
	 * the font of the text
	 */
	private Font font = null;

	/**
	 * whether the text should be hidden. if this is set to true, the actual string is still maintained,
	 * and bounds still take text string width into account, but the string is not displayed
	 */
	private boolean hideText = false;

	/**
	 * constructor
	 *
	 * @param wrapWidth
	 *            length to restrict text to. if the length
	 *            of the text is greater than this length,
	 *            it will be broken into multiple lines.
	 * @param text
	 *            the text the component displays
	 * @exception NullPointerException
	 *                if the text string is null
	 */
	public TextComponent(int wrapWidth, String text)
		throws NullPointerException {

	    // setup the super
	    super(wrapWidth, 0);

	    // initialize the text component
	    this.init(text);
	}

	/**
	 * constructor. use this when creating a component whose width is determined
	 * by the string width itself.
	 *
	 * @param text
	 *            the text to display
	 * @exception NullPointerException
	 *                if the text string is 'null'
	 */
	public TextComponent(String text)
		throws NullPointerException {

	    // initialize the text component
	    this.init(text);
	}

	// initialize the component
	private void init(String text)
		throws NullPointerException {

	    // check the text is valid
	    if( text == null ) throw new NullPointerException
		    ("Text may not be null in text component");

	    // set the text
	    this.text = text;

	    // set the default font
	    this.font = Font.getDefaultFont();

	    // compute the bounds
	    this.layoutBounds();	// this will break the text into lines
	    this.updateMinBounds();
	}

	/**
	 * layout the bounds of this component
	 */
	public final void layoutBounds() {

		Rect bounds = this.getBounds();

		int x = this.getX(), y = this.getY();


		// determine the size of the text
		int textWidth = 0;
		int textHeight = 0;
		// layoutbounds also runs from the UiComponent constructor, before init has set text and
		// font. text is still null then, so nothing is wrapped and the bounds hold only the
		// padding.
		lines = null;


		// the real width for the text is the available width
		// minus the padding. we break all lines to this width

		// note custom width == 0 implies autowidth
		int realWidth = 0;
		if( this.getWidth() != 0 ) {

		    // padding is taken off both sides. for example, a width of 100 with padding 4 wraps
		    // lines to 92. a width of 0 leaves realWidth at 0, which is passed on for autowidth.
		    realWidth = getWidth() - this.getPadding() - this.getPadding();
		}


		// get the lines we need to draw, broken to the real width
		if( text != null && !text.equals("") ) {

		    lines = TextWrap.wrap(text, '\n', font, realWidth);

		    // determine the largest line
		    if(lines != null) {

			// we will be drawing all the lines - one below
			// the other - so the height should be the height
			// of the font * the number of lines
			textHeight += font.getHeight() * lines.size();

			for(int i=0; i<lines.size(); i++)
			    textWidth = Math.max(textWidth,
				    font.stringWidth((String)lines.elementAt(i)));
		    }
		}

		// add auto options for resizing
		int padding = this.getPadding();

		// if shadowed, we need one extra pixel per dimension
		if( this.shadow &&
			textWidth != 0 && textHeight != 0 ) {

		    // the shadow is drawn one pixel right and down, so it needs one more pixel each way.
		    // this is skipped when there is no text, so an empty component stays padding only.
		    textWidth += 1;
		    textHeight += 1;
		}

		// determine the true width/height of the bounds
		int trueWidth = textWidth + (padding + padding);
		// for example, 3 lines of a 12 pixel font with a shadow and padding 2 give 36 + 1 + 4 =
		// 41. the width comes from the widest line, not from getWidth, so a wrapped component can
		// be narrower than its wrap width.
		int trueHeight = textHeight + (padding + padding);

		// determine the x coordinate
		if ((this.getAnchor() & Graphics.LEFT) != 0)
			x -= 0;
		else if ((this.getAnchor() & Graphics.HCENTER) != 0)
			x -= (trueWidth / 2);
		else if ((this.getAnchor() & Graphics.RIGHT) != 0)
			x -= trueWidth;

		// determine the y coordinate
		if ((this.getAnchor() & Graphics.TOP) != 0)
			y -= 0;
		else if ((this.getAnchor() & Graphics.VCENTER) != 0)
			y -= (trueHeight / 2);
		else if ((this.getAnchor() & Graphics.BOTTOM) != 0)
			y -= trueHeight;


		// set the width/height
		bounds.setLeft(x);
		// x and y are the anchor point; the left and top are derived from it, so changing the
		// anchor moves the text around the same point.
		bounds.setTop(y);
		bounds.setWidth(trueWidth);
		bounds.setHeight(trueHeight);
	}


	/**
	 * paints the text
	 *
	 * @param g
	 *            graphic context for painting
	 */
	public final void paint(Graphics g) {

		// the fill and border are painted first, so the text lands on top of them.
		super.paint(g);

		// make sure it's not hidden
		if( !this.isVisible() )
			return;

		Rect bounds = this.getBounds();

		g.setFont(font);

		// text is always drawn from the top; the horizontal anchor is kept
		int realAnchor = (this.getTextAnchor() & ~(Graphics.VCENTER | Graphics.BOTTOM | Graphics.BASELINE)) | Graphics.TOP;

		// determine the x/y coordinates of the text
		int padding = this.getPadding();
		int x = 0, y = bounds.getTop() + padding;
		// with a RIGHT anchor, drawString right-aligns each line at the inner right edge. with
		// neither LEFT nor RIGHT, lines are centred on the middle of the bounds.
		if ((realAnchor & Graphics.LEFT) != 0)
			x = bounds.getLeft() + padding;
		else if ((realAnchor & Graphics.RIGHT) != 0)
			x = bounds.getRight() - padding;
		else
			x = bounds.getLeft() + (bounds.getWidth() / 2);

		// draw the text. each line is printed
		// below the previous one
		String temp = null;
		if( lines != null ) {

		    for(int i=0; i<lines.size(); i++) {

			temp = (String)lines.elementAt(i);

			// draw a shadow if called for
			if( this.shadow ) {

			    g.setColor(shadowColor);
			    // the shadow is drawn before the line so the text covers it where they overlap.
			    g.drawString(temp, x + 1, y + 1, realAnchor);
			}

			// hidden text keeps its shadow, but the line itself is not drawn
			if( !this.hideText ) {

			    // draw the text line
			    g.setColor(textColor);
			    g.drawString( temp, x, y, realAnchor );
			}

			// move to next line
			y += g.getFont().getHeight();
		    }
		}
	}

	/**
	 * sets the text for the component
	 *
	 * @param text
	 *            the new text for the component
	 * @exception NullPointerException
	 *                if the text string is 'null'
	 */
	public final void setText(String text)
		throws NullPointerException {

		// check text is valid
		if( text == null ) throw new NullPointerException
			("Text may not be null in TextComponent");


		// copy bounds
		this.text = text;
		// getbounds returns the live rect that layoutBounds changes in place, so the old area must
		// be copied before the layout runs.
		Rect oldBounds = new Rect( this.getBounds() );

		// layout and update
		this.layoutBounds();
		this.updateMinBounds();

		// determine the union of the last bounds and
		// the new bounds; this is the area which
		// we must repaint as a result of the new text
		oldBounds.unionWith( this.getBounds() );

		// notify the parent of this change
		this.notifyBoundsChanged(oldBounds);
	}

	/**
	 * accessor for the text color
	 *
	 * @param color the text color
	 */
	public void setTextColor(int color) {

		// a colour change keeps the size, so repainting the current bounds is enough.
		this.textColor = color;
		this.notifyChanged();
	}

	/**
	 * accessor for the shadow color
	 *
	 * @param color the shadow color
	 */
	public void setShadowColor(int color) {

		this.shadowColor = color;
		this.notifyChanged();
	}

	/**
	 * sets whether a shadow is displayed
	 *
	 * @param shadow true if the shadow should be displayed, false if it should not
	 */
	public final void setShadow(boolean shadow) {

		this.shadow = shadow;

		// copy bounds
		Rect oldBounds = new Rect( this.getBounds() );

		// layout and update
		this.layoutBounds();
		this.updateMinBounds();

		// determine the union of the last bounds and
		// the new bounds; this is the area which
		// we must repaint as a result of the change
		oldBounds.unionWith( this.getBounds() );

		// notify the parent of this change
		this.notifyBoundsChanged(oldBounds);
	}

	/**
	 * sets the font for the component
	 *
	 * @param font font for the text
	 */
	public final void setFont(Font font) {

		if( font == null ) {
		    // a null font falls back to the default, so layout and paint never see a null font.
		    this.font = Font.getDefaultFont(); }
		else {
		    this.font = font; }

		// copy bounds
		Rect oldBounds = new Rect( this.getBounds() );

		// layout and update
		this.layoutBounds();
		this.updateMinBounds();

		// determine the union of the last bounds and
		// the new bounds; this is the area which
		// we must repaint as a result of the new font
		oldBounds.unionWith( this.getBounds() );

		// notify the parent of this change
		this.notifyBoundsChanged(oldBounds);
	}

	/**
	 * sets whether the text is allowed to be displayed
	 *
	 * @param hideText - whether the text is allowed to be displayed
	 */
	public final void setHideText(boolean hideText) {
		// the bounds still include the hidden text, so only a repaint is needed and no layout.
		this.hideText = hideText;
		this.notifyChanged();
	}

}
