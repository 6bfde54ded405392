/*
 * Checks three display parts with the MIDlet host started once for the whole class: a two-state
 * item that swaps its fill when selected, an item list given an index past its end, and a splash
 * backdrop asked twice for full-screen mode before its first paint.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menu parts that the screens are built from, inside a running MIDlet for the host's fonts. */
public class ComponentsTest
{
    @BeforeClass
    public static void startTheHost() throws Exception
    {
        MidletHarness.start("memory");
    }

    @Test
    public void deselectingAnItemGivesBackItsUnselectedFill()
    {
        DualStateItem item = new DualStateItem(100);
        item.setFillColor(0x000000);
        item.setFilled(false);
        item.setSelectedFillColor(0xFFCC00);
        item.setSelectedFilled(true);
        item.setOwner(new ImageListItem("Harbour Song", null, 0));
        item.setSelected(true);
        assertEquals(0xFFCC00, item.getFillColor());
        assertTrue(item.isFilled());
        // Deselecting brings back both the plain colour and the unfilled flag set before, not just
        // the colour.
        item.setSelected(false);
        assertEquals(0x000000, item.getFillColor());
        assertFalse(item.isFilled());
        // The test reads normalView directly, so it depends on that field staying reachable from
        // this package.
        assertTrue(item.normalView.isVisible());
    }

    @Test
    public void anIndexOutOfRangeSelectsNothing()
    {
        ItemList list = new ItemList();
        list.addItem(new ImageListItem("Harbour Song", null, 7));
        list.setIndex(0);
        assertEquals(7, list.getCurrentItemId());
        list.setIndex(1);
        // The list holds one item, so index 1 lies past its end and the id reads Integer.MIN_VALUE
        // instead of the 7 given to the item.
        assertEquals(Integer.MIN_VALUE, list.getCurrentItemId());
    }

    @Test
    public void fullScreenAskedTwiceBeforeAPaintIsApplied() throws Exception
    {
        ImageBackdrop splash = new ImageBackdrop(null, 0, true);
        splash.setFullScreenMode(true);
        splash.setFullScreenMode(true);
        splash.paint(Image.createImage(10, 10).getGraphics());
        // The applied flag is private to Displayable, so it is read by reflection after the paint.
        Field applied = Displayable.class.getDeclaredField("fullScreenMode");
        applied.setAccessible(true);
        assertTrue(applied.getBoolean(splash));
    }
}
