/*
 * Keeps one shared, size-capped list of tracks with the newest at index 0. After every add or
 * removal it writes the whole list to record 1 of a record store. The list is stored as each
 * track's text joined by '#', and the constructor reads it back through TrackEntry.fromString.
 * create must be called before getInstance, which throws otherwise.
 */
package unnamed;

import java.util.Vector;

public class RecentSongs extends Vector
{
    private static RecentSongs instance = null;

    private final int maxSize;
    private RecordStorage store = null;


    /**
     * Later calls return the first instance and ignore their arguments.
     */
    public static synchronized RecentSongs create(String storeName, int max)
    {
        if (instance == null)
        {
            instance = new RecentSongs(storeName, max);
        }

        return instance;
    }


    public static synchronized RecentSongs getInstance()
    {
        if (instance == null)
        {
            throw new NullPointerException("Songs instance not initialized");
        }

        return instance;
    }


    private RecentSongs(String storeName, int max)
    {
        store = new RecordStorage(storeName);

        byte[] output = store.loadRecord(1);
        if (output != null)
        {
            Logger.log(new String(output));
            // Loaded tracks go in through addElement, which neither trims nor saves.
            load(new String(output));
        }

        maxSize = max;
    }


    /**
     * Inserts at the front and, once past the cap, drops the oldest. With max 3 and 3 tracks, a
     * new track makes 4, and index 3 is removed.
     */
    public synchronized void add(TrackEntry track)
    {
        super.insertElementAt(track, 0);

        if (size() > maxSize)
        {
            removeElementAt(size() - 1);
        }

        store.saveRecord(toString().getBytes(), 1);
    }


    public synchronized TrackEntry get(int index)
    {
        return (TrackEntry) super.elementAt(index);
    }


    public synchronized void removeAt(int index)
    {
        super.removeElementAt(index);

        store.saveRecord(toString().getBytes(), 1);
    }


    /**
     * Routes Vector's own removals through removeAt so that they are saved too.
     */
    public synchronized void removeElementAt(int index)
    {
        removeAt(index);
    }


    public synchronized String toString()
    {
        StringBuffer output = new StringBuffer();

        for (int i = 0; i < size(); i++)
        {
            if (i != 0)
            {
                output.append('#');
            }

            // Any '#' inside a track's text becomes a space, so the separator stays unambiguous on
            // load.
            output.append(elementAt(i).toString().replace('#', ' '));
        }

        return output.toString();
    }


    public synchronized void load(String input)
    {
        if (input != null && input.length() > 0)
        {
            Vector split = TextWrap.wrap(input, '#');

            for (int i = 0; i < split.size(); i++)
            {
                addElement(TrackEntry.fromString((String) split.elementAt(i)));
            }
        }
    }
}
