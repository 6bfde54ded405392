/*
 * Shows a vertical list of item views built by a theme from an item list model, and tracks one
 * selected index. Keys and pointer input either move the selection or send a choice back to the
 * model. setModel rebuilds every view and registers the menu as the model's listener, so an added
 * item triggers a full rebuild. selectIndex is the one place where selection styles, strip fills
 * and scrolling change, and all key and pointer moves go through it. Nothing is selected until
 * selectIndex is first called with a valid index.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Menu extends CompoundComponent implements ItemAddedListener, InputListener
{
    /**
     * Integer.MIN_VALUE means nothing is selected; the arrow and select keys do nothing in that
     * state.
     */
    private int selectedIndex = Integer.MIN_VALUE;

    private int backgroundColor = 0xFFFFFF;
    private int highlightColor = 0xFF0000;
    private int borderColor = 0xC0C0C0;

    private boolean dirty = false;

    private ItemList model = null;
    private Vector items = null;
    private Vector itemViews = null;

    private Theme factory = null;

    private Font font = null;
    private Font selectedFont = null;

    /**
     * Set when a press or drag lands on an item; a release chooses an item only while this is set.
     */
    private boolean pressed = false;
    private boolean leftSoftKeySelects = false;
    private boolean rightSoftKeyDeactivates = false;

    private int lastIndex = 0;

    /**
     * When set, moving up from the first item wraps to the last, and moving down from the last
     * wraps to the first.
     */
    private boolean cyclic = false;
    /**
     * When set, setModel adds a full-width strip for each item whose fill follows the selection;
     * it must be set before setModel to take effect.
     */
    private boolean useSubViews = false;


    public Menu(int componentWidth, int componentHeight, Theme itemFactory) throws NullPointerException
    {
        super(componentWidth, componentHeight);

        setFactory(itemFactory);
    }

    private void setFactory(Theme itemFactory) throws NullPointerException
    {
        factory = itemFactory;

        items = new Vector();
        itemViews = new Vector();
    }

    /**
     * Rebuilds from the model already held; the argument is not used.
     */
    public final void onItemAdded(ItemList model)
    {
        setModel(this.model);
    }

    public final void setModel(ItemList model) throws NullPointerException
    {
        if (model == null || factory == null)
        {
            throw new NullPointerException("Menu model or factory may not be null in MenuComponent");
        }

        // Remembers the caller's updating flag so it is restored at the end rather than forced
        // off.
        boolean update = isUpdating();

        setUpdating(true);

        int width = getWidth();

        // Existing views are discarded and rebuilt from scratch; selectedIndex itself is left
        // unchanged.
        items.removeAllElements();

        itemViews.removeAllElements();
        removeAllChildren();

        this.model = model;
        this.model.setListener(this);

        StyledComponent item = null;

        // items.size() is the index of the next model item, so the loop creates one view per item,
        // in order.
        while (items.size() < this.model.getCount())
        {
            item = factory.createView(this.model.getItem(items.size()));
            item.setVisible(true);

            items.addElement(item);

            // Keeps only the horizontal part of the theme's text anchor; the view itself is always
            // anchored at the top.
            int anchor = item.getTextAnchor() &
                ~(Graphics.VCENTER | Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE);

            item.setAnchor(anchor | Graphics.TOP);
            addChild(item, anchor | Graphics.BOTTOM, 0, 0);
        }

        if (useSubViews)
        {
            CompoundComponent subWidget = null;
            int y = 0;

            for (int i = 0; i < items.size(); i++)
            {
                item = (StyledComponent) items.elementAt(i);

                // Each strip spans the menu's width and its item's height. Strips stack downward:
                // two items 20 high give strips at y 0 and y 20.
                subWidget = new CompoundComponent(width, item.getBounds().getHeight());
                subWidget.setFixedWidth(true);
                subWidget.setFixedHeight(true);

                subWidget.setFillColor(factory.getFillColor());
                subWidget.setFilled(factory.isFilled());

                itemViews.addElement(subWidget);

                subWidget.setAnchor(Graphics.HCENTER | Graphics.TOP);
                addChild(subWidget, Graphics.HCENTER | Graphics.TOP, 0, y);

                // Moves the strip to child index 0, ahead of the item views in child order.
                setChildIndex(subWidget, 0);

                y += item.getBounds().getHeight();
            }
        }

        setUpdating(update);
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * Ignores indexes outside 0 to size-1, so moving past either end without cycling leaves the
     * selection where it is. Otherwise it unstyles the old item and strip, styles the new ones,
     * and scrolls the new item into view.
     */
    public void selectIndex(int index)
    {
        StyledComponent stringWidget = null;
        CompoundComponent stringHolder = null;

        if (index >= 0 && index < items.size())
        {
            if (selectedIndex >= 0 && selectedIndex < items.size())
            {
                stringWidget = (StyledComponent) items.elementAt(selectedIndex);
                stringWidget.setSelected(false);

                if (useSubViews)
                {
                    stringHolder = (CompoundComponent) itemViews.elementAt(selectedIndex);
                    stringHolder.setFilled(factory.isFilled());
                    stringHolder.setFillColor(factory.getFillColor());
                }
            }

            selectedIndex = index;

            if (selectedIndex >= 0 && selectedIndex < items.size())
            {
                stringWidget = (StyledComponent) items.elementAt(selectedIndex);
                stringWidget.setSelected(true);

                if (useSubViews)
                {
                    stringHolder = (CompoundComponent) itemViews.elementAt(selectedIndex);
                    stringHolder.setFilled(factory.isSelectedFilled());
                    stringHolder.setFillColor(factory.getSelectedFillColor());
                }

                scrollToChild(stringWidget);
            }
        }
    }


    public void onKeyPressed(int keyCode)
    {
        //-1 and -2 move the selection, -5 (or -6 when enabled) picks the item,
        //-11 (or -7 when enabled) deactivates the model
        if (keyCode == -1)
        {
            if (selectedIndex != Integer.MIN_VALUE)
            {
                // At index 0 without cycling, this asks for -1, which selectIndex ignores.
                if (!cyclic || selectedIndex != 0)
                {
                    selectIndex(selectedIndex - 1);
                }
                else
                {
                    selectIndex(items.size() - 1);
                }
            }
        }
        else if (keyCode == -2)
        {
            if (selectedIndex != Integer.MIN_VALUE)
            {
                if (!cyclic || selectedIndex != items.size() - 1)
                {
                    selectIndex(selectedIndex + 1);
                }
                else
                {
                    selectIndex(0);
                }
            }
        }
        else if (keyCode == -5 ||
            (leftSoftKeySelects && keyCode == -6))
        {
            if (selectedIndex != Integer.MIN_VALUE)
            {
                model.setIndex(selectedIndex);
            }
        }
        else if (keyCode == -11 ||
            (rightSoftKeyDeactivates && keyCode == -7))
        {
            // Needs setModel to have run first, since model is used directly.
            model.fireDeactivate();
        }
    }


    public void onKeyRepeated(int keyCode)
    {
    }


    public void onKeyReleased(int keyCode)
    {
    }

    /**
     * Selects the first item that contains the point; setting i to the size ends the scan.
     */
    public void onPointerPressed(int x, int y)
    {
        if (contains(x, y) && items.size() != 0)
        {
            int i = 0;
            UiComponent item = (UiComponent) items.elementAt(i);

            while (i < items.size())
            {
                item = (UiComponent) items.elementAt(i);

                if (item.contains(x, y))
                {
                    pressed = true;

                    selectIndex(i);

                    i = items.size();
                }
                else
                {
                    i++;
                }
            }
        }
    }


    /**
     * Uses the same scan as a press, so dragging moves the selection to whichever item is under
     * the pointer.
     */
    public void onPointerDragged(int x, int y)
    {
        if (contains(x, y) && items.size() != 0)
        {
            int i = 0;
            UiComponent item = (UiComponent) items.elementAt(i);

            while (i < items.size())
            {
                item = (UiComponent) items.elementAt(i);

                if (item.contains(x, y))
                {
                    pressed = true;

                    selectIndex(i);

                    i = items.size();
                }
                else
                {
                    i++;
                }
            }
        }
    }

    /**
     * Commits selectedIndex only if the press began on an item and the release also falls on one;
     * it sends selectedIndex, not the item under the release point.
     */
    public void onPointerReleased(int x, int y)
    {
        if (pressed && contains(x, y) && items.size() != 0)
        {
            int i = 0;
            UiComponent item = (UiComponent) items.elementAt(i);

            while (i < items.size())
            {
                item = (UiComponent) items.elementAt(i);

                if (item.contains(x, y))
                {
                    model.setIndex(selectedIndex);

                    i = items.size();
                }
                else
                {
                    i++;
                }
            }
        }

        // Cleared on every release, so each choice needs a fresh press.
        pressed = false;
    }

    public void onShow()
    {
    }

    public void onHide()
    {
    }


    public void setVisible(boolean value)
    {
        // A show or hide drops any pending press, so a release after the change does not choose an
        // item.
        if (isVisible() != value)
        {
            pressed = false;
        }

        super.setVisible(value);
    }

    public final void setCyclic(boolean value)
    {
        cyclic = value;
    }

    public final void setUseSubViews(boolean value)
    {
        useSubViews = value;
    }
}
