package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Style source for menu items. Subclasses build one view per entry, and Menu reads fill colors and
 * flags from here for the item strips.
 */
public abstract class Theme
{
    private Font font = null;

    private Font selectedFont = null;

    private int border2 = 0x808080;

    private int textColor = 0xFFFFFF;

    private boolean highlighted = false;

    private int padding = 0x404040;

    private int spacing = 0;

    private int alignment = 0;

    private int margin = 0;

    private boolean focusable = false;

    private boolean spaced = false;

    private int tag = 0;

    public void setFont(Font value)
    {
        font = value;
    }

    public void setSelectedFont(Font value)
    {
        selectedFont = value;
    }

    public void setBorderColor(int value)
    {
        border2 = value;
    }

    public void setTextColor(int value)
    {
        textColor = value;
    }

    public final int getBorderColor()
    {
        return border2;
    }

    public final boolean isHighlighted()
    {
        return highlighted;
    }

    public final int getTextColor()
    {
        return textColor;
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

    public final Font getSelectedFont()
    {
        if (selectedFont == null)
        {
            return getFont();
        }

        return selectedFont;
    }

    public final int getPadding()
    {
        return padding;
    }

    /**
     * Menu uses this as the fill color of unselected item strips.
     */
    public final int getSpacing()
    {
        return alignment;
    }

    /**
     * Menu uses this as the fill color of the selected strip; it is set with setMargin.
     */
    public final int getAlignment()
    {
        return margin;
    }

    public final void setMargin(int value)
    {
        margin = value;
    }

    /**
     * Menu uses this to decide whether the selected strip is filled; it is set with setFocusable.
     */
    public final boolean getMargin()
    {
        return spaced;
    }

    public final void setFocusable(boolean value)
    {
        spaced = value;
    }

    /**
     * Menu uses this to decide whether unselected strips are filled; it is set with setSpaced.
     */
    public final boolean isFocusable()
    {
        return focusable;
    }

    public final void setSpaced(boolean value)
    {
        focusable = value;
    }

    public final int getTag()
    {
        return spacing;
    }

    public final void setTag(int value)
    {
        spacing = value;
    }

    public final int getLevel()
    {
        return tag;
    }

    public final void setLevel(int value)
    {
        tag = value;
    }

    /**
     * Menu calls this once per model item on every rebuild and uses the result without a null
     * check.
     */
    public abstract StyledComponent createView(ResourceEntry entry);
}
