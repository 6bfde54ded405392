/*
 * Shows an entry's name as two stacked text views, one styled for the normal state and one for the
 * selected state, and toggles which one is visible. setOwner builds the views from the current
 * styles, so styles must be set before it is called. setSelected also swaps the component's own
 * fill between the selected fill and a saved copy of the normal fill.
 */
package unnamed;

public class DualStateItem extends StyledComponent
{
    /**
     * Both views are null until setOwner runs, so setSelected checks for null before touching
     * them.
     */
    public TextComponent normalView = null;
    public TextComponent selectedView = null;

    // The fill of the unselected state, which the selected state overwrites.
    private int normalFillColor = 0;
    private boolean normalFilled = false;

    public DualStateItem(int width)
    {
        super(width, 0);
    }

    public void setOwner(ResourceEntry manifestItem)
    {
        super.setOwner(manifestItem);

        // Drops the views from an earlier call, so a second setOwner does not leave stale text
        // behind.
        removeAllChildren();

        normalView = new TextComponent(manifestItem.getName());
        normalView.setAnchor(getTextAnchor());
        normalView.setFont(getFont());
        normalView.setTextColor(getTextColor());
        normalView.setShadow(hasShadow());
        normalView.setShadowColor(getShadowColor());

        selectedView = new TextComponent(manifestItem.getName());
        // Starts hidden; the setSelected call at the end decides which view shows.
        selectedView.setVisible(false);
        selectedView.setAnchor(getTextAnchor());
        selectedView.setFont(getSelectedFont());
        selectedView.setTextColor(getSelectedTextColor());
        selectedView.setShadow(hasShadow());
        selectedView.setShadowColor(getShadowColor());

        addChild(normalView, getTextAnchor(), 0, 0);
        addChild(selectedView, getTextAnchor(), 0, 0);

        // Reapplies the current selection so the new views and the fill match it.
        setSelected(isSelected());
    }


    public void setSelected(boolean value)
    {
        // Saves the fill only while unselected, because once selected the current fill is the
        // selected one and saving it would lose the normal fill. For example, calling
        // setSelected(true) twice keeps the normal fill saved by the first call.
        if (!isSelected())
        {
            normalFillColor = getFillColor();
            normalFilled = isFilled();
        }

        super.setSelected(value);

        if (isSelected())
        {
            setFillColor(getSelectedFillColor());
            setFilled(isSelectedFilled());

            if (normalView != null)
            {
                normalView.setVisible(false);
            }

            if (selectedView != null)
            {
                selectedView.setVisible(true);
            }
        }
        else
        {
            // Restores the fill that was saved before the last switch into the selected state.
            setFillColor(normalFillColor);
            setFilled(normalFilled);

            if (normalView != null)
            {
                normalView.setVisible(true);
            }

            if (selectedView != null)
            {
                selectedView.setVisible(false);
            }
        }
    }
}
