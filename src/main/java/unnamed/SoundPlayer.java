package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundPlayer extends Playable
{
    private Player player = null;
    private String path = null;

    public SoundPlayer(String filePath, boolean startPlayback)
    {
        setSource(filePath, startPlayback);
    }

    private void setSource(String filePath, boolean startPlayback)
    {
        setState(0);

        path = filePath;

        if (startPlayback)
        {
            start();
        }
    }

    /**
     * Loads the sound and plays it, closing any player from an earlier start. The MIME type comes
     * from the text after the last dot in the path. A path with no dot, or any
     * I/O or media failure, leaves the state at 0. The listener is told in every case.
     */
    public final synchronized void start()
    {
        try
        {
            int index = path.lastIndexOf('.');
            if (index != -1)
            {
                String ext = path.substring(index + 1);
                if (player != null)
                {
                    player.close();
                }
                player = Manager.createPlayer(getClass().getResourceAsStream(path), MimeTypes.getMimeType(ext));
                player.prefetch();
                player.start();

                setState(2);
            }
            else
            {
                setState(0);
            }
        }
        catch (IOException ex)
        {
            setState(0);
        }
        catch (MediaException ex)
        {
            setState(0);
        }

        notifyListener();
    }

    public final synchronized void stop()
    {
        // Only a loaded player (state 2) is released. In any other state this does nothing and
        // sends no notice.
        if (getState() != 1 &&
            getState() == 2)
        {
            setState(0);
            player.close();
            player = null;

            notifyListener();
        }
    }
}
