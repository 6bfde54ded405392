package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Style values that item views copy into their labels when they build them. Set the style before
 * the labels are built.
 */
public abstract class StyledComponent extends CompoundComponent implements ItemContainer
{
    private Font font = null;

    private Font selectedFont = null;

    private int textColor = 0;

    private int backgroundColor = 0;

    private boolean selected = false;

    private int padding2 = 0;

    private int spacing = 0;

    private int alignment = 0;

    private boolean focusable = false;

    private boolean highlighted = false;

    private ResourceEntry owner = null;

    public StyledComponent(int componentWidth, int componentHeight)
    {
        super(componentWidth, componentHeight);
    }

    public void setOwner(ResourceEntry value)
    {
        owner = value;
    }

    public final int getTextColor()
    {
        return textColor;
    }

    public final void setTextColor(int value)
    {
        textColor = value;
    }

    /**
     * Paired with setFocusable. Views use this value to switch the text shadow on.
     */
    public final boolean isFocusable()
    {
        return selected;
    }

    public final void setFocusable(boolean value)
    {
        selected = value;
    }

    public final boolean isSelected()
    {
        return highlighted;
    }

    public void setSelected(boolean value)
    {
        highlighted = value;
    }

    /**
     * Views use this as the text color of the selected label.
     */
    public final int getBackgroundColor()
    {
        return backgroundColor;
    }

    public final void setBackgroundColor(int value)
    {
        backgroundColor = value;
    }

    /**
     * Views use this as the shadow color.
     */
    public final int getPadding2()
    {
        return padding2;
    }

    public final void setPadding2(int value)
    {
        padding2 = value;
    }

    /**
     * Falls back to the platform default font when none is set.
     */
    public Font getFont()
    {
        if (font == null)
        {
            return Font.getDefaultFont();
        }

        return font;
    }

    public final void setFont(Font value)
    {
        font = value;
    }

    public final void setSelectedFont(Font value)
    {
        selectedFont = value;
    }

    /**
     * Falls back to the normal font, so the selected label looks the same unless a selected font
     * is set.
     */
    public Font getSelectedFont()
    {
        if (selectedFont == null)
        {
            return getFont();
        }

        return selectedFont;
    }

    /**
     * Views use this as the fill color of the selected state.
     */
    public int getAlignment()
    {
        return alignment;
    }

    public void setAlignment(int value)
    {
        alignment = value;
    }

    /**
     * Views use this to decide whether the selected state is filled.
     */
    public boolean isSpaced()
    {
        return focusable;
    }

    public void setSpaced(boolean value)
    {
        focusable = value;
    }
}
