/*
 * Runs recognition against the local recognition server, with the capture.file property choosing
 * which recording the capture player hears. Each test starts and ends at the main menu of the
 * shared run. Between them they cover a found track that is saved, one left unsaved, an unknown
 * recording with a retry, no recording at all, and cancelling while listening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.MidletHarness.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each test starts and ends at the main menu of one run of the MIDlet. */
public class RecognitionTest
{
    @BeforeClass
    public static void startAtMainMenu() throws Exception
    {
        startWithServer("memory");
        toMainMenu();
    }

    private static void hear(String file)
    {
        // The capture player reads the property when it is made, so this must come before the key
        // that starts listening.
        System.setProperty("capture.file", file);
    }

    @Test
    public void eachRecordingGivesItsTrackWhichSaves() throws Exception
    {
        hear("stubs/recognition/harbour.wav");
        press(-6);
        await("Listening to the music...", "Cancel");
        // Below the soft-key labels come title, artist and album, the same order that the saved
        // record keeps.
        assertEquals(Arrays.asList("Save", "Back", "Harbour Song", "Nora Vale", "Salt and Stone"), await("Salt and Stone"));
        press(-6);
        assertEquals(Arrays.asList("Menu", "Back", "The song is saved."), await("saved"));
        // The first song saved in this run becomes record 1 of the "songs" store.
        assertEquals("Harbour Song|Nora Vale|Salt and Stone", record("songs", 1));
        press(-6);
        await("[Start music recognition]");

        hear("stubs/recognition/lanterns.wav");
        press(-6);
        assertEquals(Arrays.asList("Save", "Back", "Lanterns", "Paper Boats", "Night Market"), await("Night Market"));
        press(-7);
        await("[Start music recognition]");
        // Back from the result saves nothing, so record 1 still holds only Harbour Song.
        assertEquals("Harbour Song|Nora Vale|Salt and Stone", record("songs", 1));
    }

    @Test
    public void unknownRecordingFailsWithRetry() throws Exception
    {
        File unknown = File.createTempFile("unknown", ".wav");
        unknown.deleteOnExit();
        // Content that the server finds no track for.
        Files.write(unknown.toPath(), "a tune the catalogue lacks".getBytes());
        hear(unknown.getPath());
        press(-6);
        assertEquals(Arrays.asList("Yes", "No", "The song was not found.", "Try again?"), await("not found"));
        hear("stubs/recognition/morning.wav");
        // Yes on the retry prompt listens again, now to morning.wav.
        press(-6);
        await("Morning Light", "The Early Hours", "Daybreak");
        press(-7);
        await("[Start music recognition]");

        hear(unknown.getPath());
        press(-6);
        await("not found");
        press(-7);
        await("[Start music recognition]");
    }

    @Test
    public void noSoundGivesTheGeneralError() throws Exception
    {
        // With no file named, the capture player cannot be made, which ends in the general error
        // rather than the network or not-found message.
        System.clearProperty("capture.file");
        press(-6);
        assertEquals(Arrays.asList("Yes", "No", "Something went wrong.", "Try again?"), await("went wrong"));
        press(-7);
        await("[Start music recognition]");
    }

    @Test
    public void cancelWhileSamplingReturnsToTheMenu() throws Exception
    {
        hear("stubs/recognition/harbour.wav");
        press(-6);
        await("Listening to the music...", "Cancel");
        // Cancel while listening returns to the menu before any result.
        press(-7);
        await("[Start music recognition]");
    }
}
