package unnamed;

/**
 * factory class that creates views for ResourceEntry objects. this
 * allows menus to contain different kinds of objects, without worrying
 * about the ui that needs to be associated with each different kind of item.
 */
public class ItemViewFactory extends Theme {

    /**
     * width of the views this factory constructs
     */
    private int width = 0;

    /**
     * method to set the mode of this component
     *
     * @param mode
     *            Mode to use
     */
    public final void setMode(int mode) {
	// the mode is handed to each ImageSwitch when it is created, so a change affects only views
	// created later.
	this.mode = mode;
    }

    /**
     * mode for the item view
     */
    private int mode = 0;

    /**
     * constructor
     *
     * @param width
     *            width of the views to construct
     */
    public ItemViewFactory(int width) {

	// set vars
	this.width = width;
    }

    /**
     * imagelistitem is itself a ResourceEntry, so its check must come first. a null obj matches
     * neither check and gives null.
     */
    public StyledComponent createView(ResourceEntry obj) {

	// check object
	if (obj instanceof ImageListItem) {

	    // construct the image item
	    ImageSwitch image = new ImageSwitch(
		    (ImageListItem) obj, this.width, mode);

	    image.setTextAnchor(this.getLevel());
	    image.setPadding(this.getTag());
	    image.setTextColor(this.getBorderColor());
	    image.setBackgroundColor(this.getTextColor());
	    image.setPadding2(this.getPadding());
	    image.setFocusable(this.isHighlighted());
	    image.setFont(this.getFont());
	    image.setSelectedFont(this.getSelectedFont());
	    image.setFilled(this.isFocusable());
	    image.setSpaced(this.getMargin());
	    image.setFillColor(this.getSpacing());
	    image.setAlignment(this.getAlignment());

	    // notify
	    image.onShow();

	    // return constructed image
	    return image;

	} else if (obj instanceof ResourceEntry) {

	    DualStateItem tempResult = new DualStateItem(this.width);
	    tempResult.setOwner(obj);
	    return tempResult;
	} else {
	    // type not found/supported
	    return null;
	}
    }
}
