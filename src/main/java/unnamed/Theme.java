/*
 * Holds default text and fill styles and creates the view for each menu entry through createView,
 * which subclasses supply. Menu calls createView once per model item and reads the fill settings
 * for its per-item strips. The fonts fall back to the platform default when unset, and every style
 * is a plain field with no validation.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public abstract class Theme
{
    private Font font = null;

    private Font selectedFont = null;

    private int textColor = 0x808080;

    private int selectedTextColor = 0xFFFFFF;

    private boolean shadow = false;

    private int shadowColor = 0x404040;

    private int padding = 0;

    private int fillColor = 0;

    private int selectedFillColor = 0;

    private boolean filled = false;

    private boolean selectedFilled = false;

    private int textAnchor = 0;

    public void setFont(Font value)
    {
        font = value;
    }

    public void setSelectedFont(Font value)
    {
        selectedFont = value;
    }

    public void setTextColor(int value)
    {
        textColor = value;
    }

    public void setSelectedTextColor(int value)
    {
        selectedTextColor = value;
    }

    public final int getTextColor()
    {
        return textColor;
    }

    public final boolean hasShadow()
    {
        return shadow;
    }

    public final int getSelectedTextColor()
    {
        return selectedTextColor;
    }

    /**
     * Non-final, so a subclass can override it; getSelectedFont also falls back through it.
     */
    public Font getFont()
    {
        if (font == null)
        {
            return Font.getDefaultFont();
        }

        return font;
    }

    /**
     * Returns the normal font while no selected font is set.
     */
    public final Font getSelectedFont()
    {
        if (selectedFont == null)
        {
            return getFont();
        }

        return selectedFont;
    }

    public final int getShadowColor()
    {
        return shadowColor;
    }

    public final int getFillColor()
    {
        return fillColor;
    }

    /**
     * Menu uses this as the fill color of the selected strip.
     */
    public final int getSelectedFillColor()
    {
        return selectedFillColor;
    }

    public final void setSelectedFillColor(int value)
    {
        selectedFillColor = value;
    }

    /**
     * Menu uses this to decide whether the selected strip is filled.
     */
    public final boolean isSelectedFilled()
    {
        return selectedFilled;
    }

    public final void setSelectedFilled(boolean value)
    {
        selectedFilled = value;
    }

    /**
     * Menu uses this to decide whether unselected strips are filled.
     */
    public final boolean isFilled()
    {
        return filled;
    }

    public final void setFilled(boolean value)
    {
        filled = value;
    }

    public final int getPadding()
    {
        return padding;
    }

    public final void setPadding(int value)
    {
        padding = value;
    }

    public final int getTextAnchor()
    {
        return textAnchor;
    }

    public final void setTextAnchor(int value)
    {
        textAnchor = value;
    }

    /**
     * Menu overrides the returned view's anchor and visibility after this returns, so any values
     * set for those here do not last.
     */
    public abstract StyledComponent createView(ResourceEntry entry);
}
