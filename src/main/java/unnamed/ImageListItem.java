package unnamed;

import javax.microedition.lcdui.Image;

/**
 * a list item that carries an image
 */
public class ImageListItem extends ResourceEntry {

	/**
	 * the image of this item
	 */
	private Image image = null;

	/**
	 * constructor
	 *
	 * @param name
	 *            name of this item
	 * @param image
	 *            the image to associate with this item
	 * @param id
	 *            id of this item
	 */
	public ImageListItem(String name, Image image, int id) {

		// setup the super
		super(
			name,
			1,
			id
		);

		// setup vars
		this.image = image;
	}

	/**
	 * accessor to get the image of this item
	 */
	public final Image getImage() {
		// this is whatever reference the constructor was given, including null.
		return this.image;
	}
}
