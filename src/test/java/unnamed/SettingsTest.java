/*
 * Toggles quick start in settings and switches the language, checking the stored value after each
 * change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.MidletHarness.*;

import java.util.Arrays;

import org.junit.Test;

public class SettingsTest
{
    @Test
    public void quickStartTogglesAndLanguageSwitches() throws Exception
    {
        start("memory");
        toMainMenu();
        press(-2);
        press(-2);
        press(-6);
        assertEquals(Arrays.asList("Select", "Back", "[Quick start: Off]", "Language: English"), await("Quick start"));
        press(-6);
        await("[Quick start: On]");
        // Record 2 of TrackIDSettings holds quick start as the text "true" or "false".
        assertEquals("true", record("TrackIDSettings", 2));
        // -5 on the row toggles it back, just as -6 did.
        press(-5);
        await("[Quick start: Off]");
        assertEquals("false", record("TrackIDSettings", 2));

        press(-2);
        press(-6);
        // After the switch, the highlight stays on the language row and every label is in German.
        assertEquals(Arrays.asList("W\u00e4hlen", "Zur\u00fcck", "Schnellstart: Aus", "[Sprache: Deutsch]"), await("Sprache"));
        assertEquals("de", record("TrackIDSettings", 1));
        // Pressing again brings back English.
        press(-6);
        await("[Language: English]");
        press(-7);
        await("[Start music recognition]", "History");
    }
}
