/*
 * Drives the English main menu through one run of the MIDlet. It moves the highlight, then opens
 * and leaves the help twice, checking between the two visits that the help's hidden pane takes no
 * keys. It checks that a listener added while a key is being handled misses that key, then quits
 * and waits for the MIDlet to stop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.MidletHarness.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class MainMenuTest
{
    @Test
    public void keysMoveTheHighlightOpenHelpAndQuit() throws Exception
    {
        start("memory");
        toMainMenu();
        ((MainMenuScreen) current()).sizeChanged(176, 220);
        press(-2);
        // The two soft-key labels come first, then the items; -2 moved the highlight from the
        // first item to History.
        assertEquals(Arrays.asList("Select", "Quit", "Start music recognition", "[History]", "Settings", "Help"), screen());
        press(-1);
        press(-1);
        // Two steps up from History pass the first item and wrap round to Help, the last one.
        assertEquals("[Help]", screen().get(5));
        press(-5);
        await("Hold the phone near the music");
        press(-6);
        await("[Start music recognition]");
        // The help's pane, hidden in the menu, takes no keys.
        Field pane = MainMenuScreen.class.getDeclaredField("scrollPane");
        Field listeners = ComponentCanvas.class.getDeclaredField("inputListeners");
        pane.setAccessible(true);
        listeners.setAccessible(true);
        // Both private fields are read by reflection: the pane must not stay in the canvas's
        // listener list after the help is closed.
        assertFalse(((Vector<?>) listeners.get(current())).contains(pane.get(current())));
        press(-1);
        press(-6);
        await("Hold the phone near the music");
        press(-6);
        await("[Start music recognition]");

        // A key goes to the listeners that stand when it arrives, not to those it makes.
        final MainMenuScreen canvas = (MainMenuScreen) current();
        final int[] lateKeys = { 0 };
        final InputListener late = new KeyListenerAdapter()
        {
            public void onKeyPressed(int keyCode)
            {
                lateKeys[0] = keyCode;
            }
        };
        canvas.addInputListener(new KeyListenerAdapter()
        {
            public void onKeyPressed(int keyCode)
            {
                canvas.addInputListener(late);
            }
        });
        // keyPressed is called directly, so by the time it returns the key has been dispatched; 0
        // shows the late listener never saw -3.
        canvas.keyPressed(-3);
        assertEquals(0, lateKeys[0]);

        press(-7);
        // Polls up to 50 times, 100 ms apart, for the MIDlet to stop after the quit key.
        for (int i = 0; i < 50 && isRunning(); i++)
        {
            Thread.sleep(100);
        }
        assertFalse(isRunning());
    }
}
