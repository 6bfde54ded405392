package unnamed;

import java.util.Hashtable;

/**
 * Can be used to get a MIME type by just providing the
 * correct file extension.
 * 
 * <p>
 * <b>Example</b>:<br>
 * 
 * <pre>
 *   MimeTypes.getMimeType(&quot;wav&quot;) =&gt; &quot;audio/x-wav&quot;
 * </pre>
 * </p>
 */
public final class MimeTypes {
	
    //
    // Variables
    //
    private static Hashtable mimeTypes = null;
    
    
    //
    // Static
    //
    static {
        // Filled once at class load, and only "wav" is registered. Lookup is exact and
        // case-sensitive, so "WAV" returns null.
        MimeTypes.mimeTypes = new Hashtable();
        // Register the supported mime types
        MimeTypes.mimeTypes.put("wav", "audio/x-wav");
    }
    
    /**
     * Don't let anyone instantiate this
     * class.
     */
    private MimeTypes() {
        // Nothing to do
    }
    
    /**
     * Gets the correct mime type for the specified extension.
     *
     * @param extension Extension identifying a content type,
     *        example "wav".
     * @return The MIME type, or 'null' if the extension is unknown.
     */
    public static String getMimeType(String extension) {
        // Unknown extensions return null. A null argument throws NullPointerException from
        // Hashtable.get.
        return (String)MimeTypes.mimeTypes.get(extension);
    }

}
