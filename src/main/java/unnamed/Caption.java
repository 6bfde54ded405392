/*
 * Holds a caption string as a playable entry whose start and stop do nothing.
 */
package unnamed;

public class Caption extends Playable
{
    private String text = null;


    public Caption(String content)
    {
        text = content;
    }


    public void start()
    {
    }


    public void stop()
    {
    }
}
