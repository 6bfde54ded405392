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
     * method to set the gap between an item's icon and its text
     *
     * @param textOffset
     *            gap in pixels
     */
    public final void setTextOffset(int textOffset) {
	// the offset is handed to each ImageSwitch when it is created, so a change affects only views
	// created later.
	this.textOffset = textOffset;
    }

    /**
     * gap between the icon and the text of the item view
     */
    private int textOffset = 0;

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
		    (ImageListItem) obj, this.width, textOffset);

	    image.setTextAnchor(this.getTextAnchor());
	    image.setPadding(this.getPadding());
	    image.setTextColor(this.getTextColor());
	    image.setSelectedTextColor(this.getSelectedTextColor());
	    image.setShadowColor(this.getShadowColor());
	    image.setShadow(this.hasShadow());
	    image.setFont(this.getFont());
	    image.setSelectedFont(this.getSelectedFont());
	    image.setFilled(this.isFilled());
	    image.setSelectedFilled(this.isSelectedFilled());
	    image.setFillColor(this.getFillColor());
	    image.setSelectedFillColor(this.getSelectedFillColor());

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
