/*
 * Loads a table of strings from a property resource, choosing the file by locale, and looks values
 * up by key. start tries the file for the full locale, then the file for its first two characters,
 * then the plain path, and records which one loaded. stop discards the table, and setLocale calls
 * stop and then start. Listeners are told when a load succeeds and when a loaded table is dropped.
 */
package unnamed;

public class StringsResource extends Playable
{
    private PropertyFile strings = null;
    private String path;
    private String currentLocale;
    private String activeLocale = null;
    private String encoding = null;


    public StringsResource(String filePath)
    {
        //Set the file path
        path = filePath;

        //No locale by default
        currentLocale = "";
    }


    /**
     * Returns "???" when nothing is loaded or when the key is absent.
     */
    public final String getString(String id)
    {
        String value = "???";

        //Try to find the given id in the list and return its value
        if (strings != null)
        {
            Property data = strings.getEntryByKey(id);

            if (data != null)
            {
                value = data.getValue();
            }
        }

        return value;
    }


    public final synchronized void start()
    {
        // Returns early for state 2, where a table is already loaded, as well as for state 1.
        if (getState() == 1 ||
            getState() == 2)
        {
            return;
        }

        if (path != null && !path.equals(""))
        {
            PropertyFile newStrings = new PropertyFile();
            // The value from setEncoding is used as the file encoding.
            newStrings.setEncoding(encoding);

            boolean success = false;

            try
            {
                // Requires at least two characters so that substring(0, 2) below stays in range.
                // Example: path "/text.properties" with locale "en-US" tries
                // "/text_en_US.properties" and then "/text_en.properties".
                if (currentLocale != null && currentLocale.length() > 1)
                {
                    // The path needs a dot here; with none, the substring call throws, the catch
                    // below logs it, and the plain path is not tried.
                    int dotAt = path.lastIndexOf('.');
                    String prefix = path.substring(0, dotAt);
                    String suffix = path.substring(dotAt);

                    // Stores the underscore form back into the field, so the remembered locale
                    // changes too.
                    currentLocale = currentLocale.replace('-', '_');

                    //First try the file for the full locale
                    success = newStrings.loadResource(prefix + "_" + currentLocale + suffix);

                    if (!success)
                    {
                        Logger.logAtLevel("Warning in StringsResource.synchronizedLoad()." +
                            " String file not found (" +
                            prefix + "_" + currentLocale + suffix + ")", (byte) 3);

                        //Then try the file for the first two characters of the locale
                        success = newStrings.loadResource(prefix + "_" + currentLocale.substring(0, 2) + suffix);

                        if (!success)
                        {
                            Logger.logAtLevel("Warning in StringsResource.synchronizedLoad()." +
                                " String file not found (" +
                                prefix + "_" + currentLocale.substring(0, 2) + suffix + ")", (byte) 3);
                        }
                        else
                        {
                            activeLocale = currentLocale.substring(0, 2);
                        }
                    }
                    else
                    {
                        activeLocale = currentLocale;
                    }
                }

                if (!success)
                {
                    //Fall back to the file without a locale suffix
                    success = newStrings.loadResource(path);
                    // The plain file belongs to no locale.
                    activeLocale = null;
                }

                // On failure, the previous table and the state are left unchanged.
                if (!success)
                {
                    Logger.logAtLevel("Error in StringsResource.synchronizedLoad()." +
                        " String file not found (" +
                        path + ")", (byte) 2);

                    activeLocale = null;
                }
                else
                {
                    //Keep the loaded strings
                    strings = newStrings;
                    setState(2);
                    notifyListener();
                }
            }
            catch (Exception ex)
            {
                Logger.logAtLevel("Error in StringsResource.synchronizedLoad(). Exception: " +
                    ex.toString(), (byte) 2);
            }
        }
        else
        {
            Logger.logAtLevel("Error in StringsResource.synchronizedLoad()" +
                ": path was null or empty", (byte) 2);
        }
    }


    /**
     * Acts only in state 2, so stopping an unloaded resource neither clears anything nor notifies.
     */
    public final synchronized void stop()
    {
        if (getState() != 1 &&
            getState() == 2)
        {
            setState(0);

            if (strings != null)
            {
                strings.clear();
                strings = null;
            }

            activeLocale = null;

            notifyListener();
        }
    }


    /**
     * Reloads at once; stop must come first because start returns early while a table is loaded.
     */
    public final synchronized void setLocale(String localeName)
    {
        stop();

        currentLocale = localeName;

        start();
    }


    public final String getActiveLocale()
    {
        return activeLocale;
    }


    /**
     * Takes effect at the next start, when a new property file is created.
     */
    public final void setEncoding(String newEncoding)
    {
        encoding = newEncoding;
    }
}
