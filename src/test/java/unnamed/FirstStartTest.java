/*
 * Follows a first start from the language list through the splash and the one-time help to the
 * German main menu, checking the settings records written along the way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import java.util.Arrays;

import org.junit.Test;

public class FirstStartTest
{
    @Test
    public void languageListThenSplashThenHelpOnceThenMainMenu() throws Exception
    {
        start("memory");
        assertEquals(Arrays.asList("Select", "[English]", "Deutsch"), await("Deutsch"));
        press(-2);
        assertEquals(Arrays.asList("Select", "English", "[Deutsch]"), screen());
        display().keyPressed(-6);
        assertTrue(awaitSplash());
        long shown = System.currentTimeMillis();
        // Record 1 of TrackIDSettings already holds the chosen language code while the splash
        // shows.
        assertEquals("de", record("TrackIDSettings", 1));

        await("Halten Sie das Telefon an die Musik");
        // The help comes no sooner than 1.5 s after the splash was first seen.
        assertTrue(System.currentTimeMillis() - shown >= 1500);
        assertEquals("OK", screen().get(0));
        // Record 3 reads "false" once the help has been shown.
        assertEquals("false", record("TrackIDSettings", 3));
        press(-6);
        assertEquals(Arrays.asList("W\u00e4hlen", "Beenden", "[Musik erkennen]", "Verlauf", "Einstellungen", "Hilfe"),
            await("Hilfe"));
    }
}
