package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringsResourceTest
{
    @Test
    public void fullLocaleFallsBackToItsLanguageThenToNothing()
    {
        StringsResource strings = new StringsResource("/strings.txt");
        strings.setPath("de-AT");
        assertEquals("de", strings.getActiveLocale());
        assertEquals("Men\u00fc", strings.getString("GUI_MENU_SK"));
        assertEquals("???", strings.getString("NO_SUCH_ID"));

        strings.setPath("en");
        assertEquals("en", strings.getActiveLocale());
        assertEquals("Save", strings.getString("GUI_SAVE_SK"));

        // No file for the device locale, and no plain file: the first run's language list follows.
        strings.setPath(null);
        assertNull(strings.getActiveLocale());
        assertEquals("???", strings.getString("GUI_SAVE_SK"));
    }
}
