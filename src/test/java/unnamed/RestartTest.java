/*
 * Checks what a later start keeps. main runs in a separate JVM against a file store, saves one
 * song and switches the language to German. The test then starts again in the same home: after the
 * splash, the first key leads straight to the German main menu with no help, and the history still
 * holds the song.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class RestartTest
{
    /** The run before, in a JVM of its own: a saved song, then German in the settings. */
    public static void main(String[] args)
    {
        try
        {
            startWithServer("file");
            toMainMenu();
            recognizeAndSave("harbour.wav", "Harbour Song");
            press(-2);
            press(-2);
            press(-6);
            await("Language: English");
            // From Quick start, one step down reaches Language, and -6 switches it; the rows
            // redraw in German at once.
            press(-2);
            press(-6);
            await("Sprache: Deutsch");
            // Leaving settings shows a main menu that is already in German.
            press(-7);
            await("[Musik erkennen]");
            System.exit(0);
        }
        catch (Throwable failure)
        {
            failure.printStackTrace();
            System.exit(1);
        }
    }

    @Test
    public void laterStartKeepsTheLanguageAndTheSavedSongs() throws Exception
    {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        assertEquals(0, runInOwnJvm(RestartTest.class));

        start("file");
        assertTrue(awaitSplash());
        long shown = System.currentTimeMillis();
        press(-6);
        assertEquals(Arrays.asList("W\u00e4hlen", "Beenden", "[Musik erkennen]", "Verlauf", "Einstellungen", "Hilfe"),
            await("Hilfe"));
        // The menu comes less than 1.8 s after the splash, with no help shown in between.
        assertTrue(System.currentTimeMillis() - shown < 1800);
        press(-2);
        press(-6);
        assertEquals(Arrays.asList("W\u00e4hlen", "Zur\u00fcck", "[Harbour Song]"), await("Harbour Song"));
    }
}
