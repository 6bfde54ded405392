/*
 * Holds a title, value and enabled flag as an entry already in state 2 from construction, so start
 * and stop do nothing.
 */
package unnamed;

public class TextEntry extends Playable
{
    public String title;
    public String value;
    public boolean enabled;

    public TextEntry(String description, String content, boolean enable)
    {
        title = description;
        value = content;
        enabled = enable;

        setState(2);
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public final String getValue()
    {
        return value;
    }
}
