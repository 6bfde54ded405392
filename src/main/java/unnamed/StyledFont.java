package unnamed;

import javax.microedition.lcdui.Font;

/**
 * allows a Font object to be constructed lazily from a string
 * font description.
 */
public class StyledFont extends Playable {

	/**
	 * the font object
	 */
	private Font font;

	/**
	 * the font face
	 */
	private int face = 0;

	/**
	 * the font style
	 */
	private int style = 0;

	/**
	 * font size
	 */
	private int size = 0;

	/**
	 * cconstructor
	 *
	 * @param description
	 *            description of font
	 */
	public StyledFont(String description, boolean load) {

		// make it all lowercase
		description = description.toLowerCase();

		// bold and italic descriptions can be combined
		if (description.indexOf("plain") != -1) {
			// "plain" wins over any bold, italic or underline word in the same description.
			// otherwise the style flags add up: "bold italic" gives STYLE_BOLD + STYLE_ITALIC.
			style = Font.STYLE_PLAIN;
		} else {

			if (description.indexOf("bold") != -1) {
				style += Font.STYLE_BOLD;
			}
			if (description.indexOf("italic") != -1) {
				style += Font.STYLE_ITALIC;
			}
			if (description.indexOf("underline") != -1) {
				style += Font.STYLE_UNDERLINED;
			}
		}

		// only one description can be specified per size
		if (description.indexOf("small") != -1) {
			// the first match wins, in the order small, medium, large. a description with none of
			// these leaves size at 0, which is Font.SIZE_MEDIUM.
			size = Font.SIZE_SMALL;
		} else if (description.indexOf("medium") != -1) {
			size = Font.SIZE_MEDIUM;
		} else if (description.indexOf("large") != -1) {
			size = Font.SIZE_LARGE;
		}

		// only one description can be specified per face
		if (description.indexOf("monospace") != -1) {
			face += Font.FACE_MONOSPACE;
		} else if (description.indexOf("proportional") != -1) {
			face += Font.FACE_PROPORTIONAL;
		} else if (description.indexOf("system") != -1) {
			face += Font.FACE_SYSTEM;
		}

		// start if called for
		if (load == true) {
		    // the font is built here only when load is true. otherwise getFont returns null
		    // until start is called.
		    this.start();
		}

	}

	/**
	 * starts this object (ie. constructs the font). if the specified font
	 * is invalid, the state is changed to the error state.
	 */
	public final synchronized void start() {

	    try {
			// build the font
			this.font = Font.getFont(face, style, size);
			this.setState(2);
		}

	    // on an illegal arg exception, change state
		catch (IllegalArgumentException e) {
			// font.getfont rejects invalid face, style or size values. in that case the font field
			// is left unchanged.
			this.setState(0);
			}

	    // notify the listener
		this.notifyListener();
	}

	/**
	 * resets the font object. only done while the font is running
	 */
	public final synchronized void stop() {

	    int state = this.getState();
	    if( state == 1 || state != 2 ) return;

	    // reset the state
	    this.setState(0);

	    // flush the font
	    this.font = null;

	    // notify of state change
	    this.notifyListener();
	}

	/**
	 * accessor to get the font object
	 *
	 * @return font object
	 */
	public final Font getFont() {
		// this is null until start succeeds, and again after stop.
		return font;
	}
}
