/*
 * Stand-in for the phone's JSR-135 Manager, which stands before MicroEmulator's own on the class
 * path. MicroEmulator has no audio capture, so "capture://audio" gives a player whose
 * RecordControl hears the file named by the system property capture.file: on commit it writes that
 * file's bytes to the record stream. Stored sounds go to MicroEmulator's own players.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.media.control.RecordControl;

import org.microemu.MIDletBridge;

public final class Manager
{
    public static Player createPlayer(String locator) throws IOException, MediaException
    {
        String file = System.getProperty("capture.file");
        if (!"capture://audio".equals(locator) || file == null)
        {
            throw new MediaException("No capture device for " + locator);
        }
        ByteArrayOutputStream sound = new ByteArrayOutputStream();
        try
        {
            InputStream in = new FileInputStream(file);
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1;)
            {
                sound.write(chunk, 0, n);
            }
            in.close();
        }
        catch (IOException e)
        {
            throw new MediaException("Cannot read " + file + ": " + e.getMessage());
        }
        return new CapturePlayer(sound.toByteArray());
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
    {
        if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type))
        {
            SampledAudioPlayer player = new SampledAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if ("audio/midi".equals(type))
        {
            MidiAudioPlayer player = new MidiAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        // Any other type gives null in this stub, whereas the JSR-135 Manager throws a
        // MediaException when it cannot create a player for the type.
        return null;
    }

    private static final class CapturePlayer implements Player, RecordControl
    {
        private final byte[] sound;
        private OutputStream recordStream = null;
        private boolean recording = false;
        private int state = UNREALIZED;

        CapturePlayer(byte[] sound)
        {
            this.sound = sound;
        }

        public void setRecordStream(OutputStream stream)
        {
            recordStream = stream;
        }

        public void startRecord()
        {
            recording = true;
        }

        public void commit() throws IOException
        {
            if (recording && recordStream != null)
            {
                recordStream.write(sound);
            }
            recording = false;
        }

        public Control getControl(String name)
        {
            return name.endsWith("RecordControl") ? this : null;
        }

        public Control[] getControls()
        {
            return new Control[] { this };
        }

        /**
         * The state changes in this stub come with no checks, while a JSR-135 player throws
         * IllegalStateException once it is closed.
         */
        public void realize()
        {
            state = REALIZED;
        }

        public void prefetch()
        {
            state = PREFETCHED;
        }

        public void start()
        {
            state = STARTED;
        }

        public void stop()
        {
            state = PREFETCHED;
        }

        public void deallocate()
        {
            state = REALIZED;
        }

        public void close()
        {
            state = CLOSED;
        }

        public int getState()
        {
            return state;
        }

        public long setMediaTime(long time)
        {
            return 0;
        }

        public long getMediaTime()
        {
            return TIME_UNKNOWN;
        }

        public long getDuration()
        {
            return TIME_UNKNOWN;
        }

        public String getContentType()
        {
            return "audio/amr";
        }

        public void setLoopCount(int count)
        {
        }

        /**
         * Listeners are ignored in this stub, so no player events ever arrive, unlike JSR-135
         * players, which report events such as started and end of media.
         */
        public void addPlayerListener(PlayerListener listener)
        {
        }

        public void removePlayerListener(PlayerListener listener)
        {
        }
    }
}
