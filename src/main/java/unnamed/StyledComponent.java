/*
 * Adds text and selection styling to a compound component: normal and selected fonts and text
 * colors, a shadow flag and color, a selected fill, a selection flag, and the resource entry it
 * shows. The values are plain stored fields. Subclasses read them when they build child views, and
 * override setSelected and setOwner to react to changes.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public abstract class StyledComponent extends CompoundComponent implements ItemContainer
{
    private Font font = null;

    private Font selectedFont = null;

    private int textColor = 0;

    private int selectedTextColor = 0;

    private boolean shadow = false;

    private int shadowColor = 0;

    private int spacing = 0;

    private int selectedFillColor = 0;

    private boolean selectedFilled = false;

    private boolean selected = false;

    private ResourceEntry owner = null;

    public StyledComponent(int componentWidth, int componentHeight)
    {
        super(componentWidth, componentHeight);
    }

    /**
     * Overridable so a subclass can rebuild its views for the new entry.
     */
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
     * Views use this value to switch the text shadow on.
     */
    public final boolean hasShadow()
    {
        return shadow;
    }

    public final void setShadow(boolean value)
    {
        shadow = value;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    /**
     * Only stores the flag; subclasses call this and then read isSelected to restyle.
     */
    public void setSelected(boolean value)
    {
        selected = value;
    }

    public final int getSelectedTextColor()
    {
        return selectedTextColor;
    }

    public final void setSelectedTextColor(int value)
    {
        selectedTextColor = value;
    }

    public final int getShadowColor()
    {
        return shadowColor;
    }

    public final void setShadowColor(int value)
    {
        shadowColor = value;
    }

    /**
     * Falls back to the platform default font while none is set.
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
     * Falls back to getFont, so with neither font set, both states use the default font.
     */
    public Font getSelectedFont()
    {
        if (selectedFont == null)
        {
            return getFont();
        }

        return selectedFont;
    }

    public int getSelectedFillColor()
    {
        return selectedFillColor;
    }

    public void setSelectedFillColor(int value)
    {
        selectedFillColor = value;
    }

    public boolean isSelectedFilled()
    {
        return selectedFilled;
    }

    public void setSelectedFilled(boolean value)
    {
        selectedFilled = value;
    }
}
