/*
 * Unit-checks string lookup and the property files behind it: fallback from a full locale to its
 * language, the listener told on load, values continued across CRLF lines, and an index load that
 * fails on every call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class StringsResourceTest
{
    @Test
    public void fullLocaleFallsBackToItsLanguageThenToNothing()
    {
        StringsResource strings = new StringsResource("/strings.txt");
        // The active locale reads "de", so de-AT is served by the German strings.
        strings.setLocale("de-AT");
        assertEquals("de", strings.getActiveLocale());
        assertEquals("Men\u00fc", strings.getString("GUI_MENU_SK"));
        // An id that is not found gives "???" rather than null.
        assertEquals("???", strings.getString("NO_SUCH_ID"));

        strings.setLocale("en");
        assertEquals("en", strings.getActiveLocale());
        assertEquals("Save", strings.getString("GUI_SAVE_SK"));

        // No file for the device locale, and no plain file: the first run's language list follows.
        strings.setLocale(null);
        assertNull(strings.getActiveLocale());
        assertEquals("???", strings.getString("GUI_SAVE_SK"));
    }

    @Test
    public void loadingTellsTheListener()
    {
        StringsResource strings = new StringsResource("/strings.txt");
        final Playable[] told = { null };
        strings.setListener(new ResourceListener()
        {
            public void onResourceReady(Playable resource)
            {
                told[0] = resource;
            }
        });
        strings.setLocale("en");
        // The listener gets the same StringsResource object, passed as a Playable.
        assertSame(strings, told[0]);
    }

    @Test
    public void crLfContinuedValueJoinsItsNextLine()
    {
        // The backslash before CR LF joins the next line: "one " keeps its trailing space, the two
        // leading spaces of "  two" are dropped, and the value is "one two".
        PropertyFile file = new PropertyFile(new ByteArrayInputStream("a=one \\\r\n  two\r\nb=three\r\n".getBytes()));
        assertEquals(2, file.getCount());
        assertEquals("one two", file.getEntryByKey("a").getValue());
        assertEquals("three", file.getEntryByKey("b").getValue());
    }

    @Test
    public void aFailedIndexLoadIsNotTakenAsLoadedTheSecondTime()
    {
        // The second call must fail again rather than be remembered as already loaded.
        assertFalse(ResourceManager.getInstance().load("/no-such-index.properties"));
        assertFalse(ResourceManager.getInstance().load("/no-such-index.properties"));
    }
}
