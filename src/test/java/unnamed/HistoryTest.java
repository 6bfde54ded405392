/*
 * Exercises the saved-song history, with all three tests sharing one run that has the local
 * recognition server. Songs are saved through the recognition flow, then listed newest first,
 * opened and deleted by key, and capped at ten. The stored form is read back from record 1 of the
 * "songs" store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.MidletHarness.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each test starts at the main menu and ends there with the history empty. */
public class HistoryTest
{
    @BeforeClass
    public static void startAtMainMenu() throws Exception
    {
        startWithServer("memory");
        toMainMenu();
    }

    @Test
    public void emptyHistoryShowsTheMessage() throws Exception
    {
        // From the main menu, one step down reaches History and -6 opens it.
        press(-2);
        press(-6);
        assertEquals(Arrays.asList("OK", "No saved songs."), await("No saved songs."));
        press(-6);
        await("[Start music recognition]");
    }

    @Test
    public void savedSongsListNewestFirstOpenAndDelete() throws Exception
    {
        recognizeAndSave("harbour.wav", "Harbour Song");
        recognizeAndSave("lanterns.wav", "Lanterns");
        press(-2);
        press(-6);
        // Lanterns, saved last, is listed first and comes highlighted.
        assertEquals(Arrays.asList("Select", "Back", "[Lanterns]", "Harbour Song"), await("Harbour Song"));
        press(-7);
        await("[Start music recognition]");

        press(-2);
        press(-5);
        await("[Lanterns]");
        press(-2);
        // -2 moves the highlight to Harbour Song and -5 opens its details: title, artist, album.
        press(-5);
        assertEquals(Arrays.asList("Back", "Harbour Song", "Nora Vale", "Salt and Stone"), await("Salt and Stone"));
        press(-7);
        await("Lanterns", "[Harbour Song]");
        press(-1);
        press(-6);
        await("Paper Boats", "Night Market");
        press(-7);

        // Going back from Lanterns' details leaves the list with Lanterns highlighted, which -8
        // then deletes.
        assertEquals(Arrays.asList("Select", "Back", "[Lanterns]", "Harbour Song"), await("[Lanterns]"));
        press(-8);
        assertEquals(Arrays.asList("Select", "Back", "[Harbour Song]"), await("[Harbour Song]"));
        // Songs are stored as title|artist|album, joined by '#' and newest first, so after the
        // delete only Harbour Song's line remains.
        assertEquals("Harbour Song|Nora Vale|Salt and Stone", record("songs", 1));
        press(-8);
        await("No saved songs.");
        // Deleting the last song leaves record 1 present but empty; record() would also give ""
        // for null data.
        assertEquals("", record("songs", 1));
        press(-6);
        await("[Start music recognition]");
    }

    @Test
    public void historyKeepsTheTenNewestSongs() throws Exception
    {
        RecentSongs songs = RecentSongs.getInstance();
        try
        {
            for (int i = 1; i <= 11; i++)
            {
                TrackEntry track = new TrackEntry();
                track.setTitle("Song " + i);
                track.setArtist("Artist#" + i);
                track.setAlbum("Album|" + i);
                songs.add(track);
            }
            assertEquals(10, songs.size());
            // With eleven songs added, index 9 holds Song 2: Song 1, the oldest, was dropped and
            // the newest sits at index 0.
            assertEquals("Song 2", songs.get(9).getTitle());
            String stored = record("songs", 1);
            assertEquals(10, stored.split("#").length);
            // The '#' and '|' inside the fields come back as spaces, which keeps the split into
            // exactly 10 entries.
            assertEquals("Song 11|Artist 11|Album 11", stored.substring(0, stored.indexOf('#')));
        }
        finally
        {
            // Emptying the list in finally keeps the class rule that each test ends with no saved
            // songs, even when an assertion fails.
            while (songs.size() > 0)
            {
                songs.removeAt(0);
            }
        }
    }
}
