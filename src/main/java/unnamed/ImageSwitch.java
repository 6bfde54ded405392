/*
 * Builds, when shown, an optional icon at the left and two copies of the source's name, one styled
 * for the normal state and one for the selected state. It then toggles between the two copies on
 * selection. The text views sit to the right of the icon, shifted by the icon width plus the
 * horizontal offset. onShow must run before setSelected, since setSelected uses both views without
 * a null check.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ImageSwitch extends StyledComponent
{
    private ImageListItem source = null;
    private int offset = 0;

    public TextComponent normalView = null;
    public TextComponent hoverView = null;
    public ImageSprite iconView = null;


    /**
     * horizontalOffset is the extra gap between the icon and the text; it is dropped when the
     * source has no image.
     */
    public ImageSwitch(ImageListItem src, int width, int horizontalOffset)
    {
        super(width, 0);

        source = src;
        offset = horizontalOffset;
    }


    public final void onShow()
    {
        int width = getWidth();


        int imageWidth = 0;
        if (source.getImage() != null)
        {
            iconView = new ImageSprite(source.getImage());
            iconView.setAnchor(Graphics.LEFT | Graphics.VCENTER);
            addChild(iconView, Graphics.LEFT | Graphics.VCENTER, 0, 0);
            imageWidth = iconView.getBounds().getWidth();
        }
        else
        {
            // With no icon there is nothing to keep a gap from, so the text starts at the left
            // edge.
            offset = 0;
        }

        // A width of 0, or one the icon fills entirely, leaves the text without a width limit;
        // otherwise the text gets the width the icon leaves. Example: width 100 with a 16-wide
        // icon gives a text width of 84, and the offset is not subtracted.
        if (width == 0 || width <= imageWidth)
        {
            normalView = new TextComponent(source.getName());
            normalView.setAnchor(getTextAnchor() | Graphics.VCENTER);
            hoverView = new TextComponent(source.getName());
            hoverView.setAnchor(getTextAnchor() | Graphics.VCENTER);
        }
        else
        {
            int textWidth = width - imageWidth;
            normalView = new TextComponent(textWidth, source.getName());
            normalView.setAnchor(getTextAnchor() | Graphics.VCENTER);
            hoverView = new TextComponent(textWidth, source.getName());
            hoverView.setAnchor(getTextAnchor() | Graphics.VCENTER);
        }
        normalView.setTextAnchor(getTextAnchor());
        hoverView.setTextAnchor(getTextAnchor());

        normalView.setShadow(hasShadow());
        hoverView.setShadow(hasShadow());
        normalView.setShadowColor(getShadowColor());
        hoverView.setShadowColor(getShadowColor());

        //Set the text color of both child views
        normalView.setTextColor(getTextColor());
        hoverView.setTextColor(getSelectedTextColor());

        // The hover view carries the selected text color, fill and font, so switching which view
        // is visible is all setSelected has to do.
        normalView.setFilled(isFilled());
        normalView.setFillColor(getFillColor());
        hoverView.setFilled(isSelectedFilled());
        hoverView.setFillColor(getSelectedFillColor());

        normalView.setFont(getFont());
        hoverView.setFont(getSelectedFont());

        //Set visibility of each view regarding the current selection
        normalView.setVisible(true);
        hoverView.setVisible(false);

        addChild(normalView,
            getTextAnchor() | Graphics.VCENTER,
            imageWidth + offset, 0);

        addChild(hoverView,
            (getTextAnchor() | Graphics.VCENTER),
            imageWidth + offset, 0);
    }


    public void setSelected(boolean value)
    {
        super.setSelected(value);

        if (this.isSelected())
        {
            normalView.setVisible(false);
            hoverView.setVisible(true);
        }
        else
        {
            normalView.setVisible(true);
            hoverView.setVisible(false);
        }
    }
}
