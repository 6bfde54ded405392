package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class allows the application to easily load properties
 * from the specified files, similar to java.util.Properties.
 * <p>
 * !Limitations: Only supports files with "#" or "!" as leading characters for comments,
 * not after a key-value pair.
 * <p>
 * The keys and values will automatically be unescapes for you
 * (see the PropertyUnescaper.)
 * Use the setEncoding-method to change encoding from the platform default.
 * <p>
 * Example of a valid property file:
 * <blockquote>
 * <pre>
 * # Comment
 * # Another comment, the first line is ignored
 * #
 * key1=hello world
 * keyA=one\u0020two
 * keyB=Escaped\ttext
 * </pre>
 * </blockquote>
 * <p>
 * Example of an invalid property file:
 * <blockquote>
 * <pre>
 * =bobo
 * k ey= bobo2
 * key=bobo3 # Invalid comment (all after '#' was handled as key!)
 * key=bobo\           # Invalid multi-line (this line is not ignored)
 * continued
 * </pre>
 * </blockquote>
 */
public class PropertyFile {

	// Variables
	private Vector entries = null;
	private Hashtable entriesByKey = null;
	private String encoding = null;
	
	/**
	 * Creates a new, unloaded property file.
	 */
	public PropertyFile() {
		// Nothing to do here
	}
	
	
	/**
	 * Creates a new property file and loads it.
	 */
	public PropertyFile(InputStream stream) {
		// The result of load is discarded. On failure the entries stay null and getCount throws
		// NullPointerException.
		load(stream);
	}
	
	
	/**
	 * Loads a property file from the resource identified by the resourceUrl.
	 * In micro editions, the resourceUrl has to be an absolute path. This is done
	 * by calling Class.getResourceAsStream(resourceName).
	 *
	 * @return 'true' if the PropertyFile was found and loaded, 'false' otherwise.
	 */
	public final boolean loadResource(String resourceUrl) {
		if (resourceUrl == null || resourceUrl.equals("")) {
			return false;
		}
		
		// A missing resource yields a null stream, so load returns false. The stream is closed
		// here, not by load.
		InputStream fin = getClass().getResourceAsStream(resourceUrl);
		boolean loaded = load(fin);
		
		if (fin != null) {
			try { fin.close(); } catch (IOException ioe) {}
		}
		
		return loaded;
		
	}
	
	
	/**
	 * Load a property file from the specified input stream.
	 *
	 * @return 'true' if the property file was successfully loaded,
	 *         'false' otherwise.
	 */
	public final boolean load(InputStream fin) {
		// Old entries are dropped first, so a null stream or a read error leaves nothing stale.
		// Entries parsed before an IOException are discarded too.
		this.entries = null;
		this.entriesByKey = null;
		
		if (fin == null) {
			return false;
		}
		
		this.entries = new Vector();
		this.entriesByKey = new Hashtable();
		
		try {
			this.parseStream(fin);
		} catch (IOException ioe) {
			this.entries = null;
			this.entriesByKey = null;
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Retrieves the number of entries in the property file.
	 *
	 * @return Number of entries in the property file.
	 */
	public final int getCount() {
		// Throws NullPointerException if no load has succeeded or after clear.
		return this.entries.size();
	}
	
	
	/**
	 * Retrieves the key/value entry from the element at the specified index.
	 *
	 * @param index Index of the entry.
	 * @return The entry at the specified index. If the PropertyFile
	 *         has not been successfully loaded, the index is out of bound
	 *         the method returns 'null'.
	 */
	public final Property getEntry(int index) {
		if (this.entries == null || index < 0 || index >= this.entries.size()) {
			return null;
		}
		
		return (Property)this.entries.elementAt(index);
	}
	
	
	/**
	 * Retrieves the key/value entry with the specified key.
	 *
	 * @param key Key of the entry.
	 * @return The entry with the specified key. If the PropertyFile
	 *         has not been successfully loaded, the specified key is
	 *         not found, or if no key was specified, the method returns 'null'.
	 */
	public final Property getEntryByKey(String key) {
		if (this.entriesByKey == null || key == null || key.equals("")) {
			return null;
		}
		
		return (Property)this.entriesByKey.get(key);
	}
	
	
	/**
	 * Parsing method.
	 *
	 * @param fin Stream to parse.
	 *
	 * @throws IOException If reading fails.
	 */
	private synchronized void parseStream(InputStream fin) throws IOException {
		InputStreamReader rd = null;
		// Check if we have a specified encoding
		if (this.encoding != null && !this.encoding.equals("")) {
			try {
				rd = new InputStreamReader(fin, this.encoding);
			} catch (UnsupportedEncodingException uee) {
				// UnsupportedEncodingException is an IOException, so load catches it and returns
				// false.
				Logger.logAtLevel("Encoding not supported: " + uee.getMessage() + ", " + uee, (byte) 1);
				throw uee;
			}
		} else {
			// Use the platform default encoding
			rd = new InputStreamReader(fin);
		}
		
		// Current line to parse
		String line = null;
		while ((line = PropertyFile.readLine(rd)) != null) {
			// Empty line
			if (line.length() <= 0) {
				continue;
			}
			
			String key = null, value = null;
			int i = 0, j = 0, k = 0;
			int len = line.length();
			
			// Skip the leading spaces
			for (i = 0; i < len; ++i) {
				if (" \t\r\n\f".indexOf(line.charAt(i)) == -1) {
					break;
				}
			}
			// Line is empty
			if (i == len) {
				continue;
			}
			
			// Skip comment lines
			char ch = line.charAt(i);
			if (ch == '#' || ch == '!') {
				continue;
			}
				
			// Check if the line is continued
			while (PropertyFile.isLineContinued(line)) {
				String nextLine = PropertyFile.readLine(rd);
				// A CR LF line break leaves an empty line before the real next one
				if (nextLine != null && nextLine.length() == 0) {
					nextLine = PropertyFile.readLine(rd);
				}
				
				if (nextLine == null) {
					nextLine = "";
				}
				
				String loppedLine = line.substring(0, len - 1);
				// Drop the leading spaces of the next line
				for (k = 0; k < nextLine.length(); ++k) {
					if (" \t\r\n\f".indexOf(nextLine.charAt(k)) == -1) {
						break;
					}
				}
				
				nextLine = nextLine.substring(k, nextLine.length());
				line = new String(loppedLine + nextLine);
				len = line.length();
			}
			
			// Separating key from value
			for (k = i; k < len; ++k) {
				ch = line.charAt(k);
				if (ch == '\\') {
					// Skip the escape section
					k += 1;
				} else if ("= : \t\r\n\f".indexOf(ch) != -1) {
					// Key is terminated
					break;
				}
			}
			
			// Skip trailing spaces and any delimiter from key section
			for (j = k; j < len; ++j) {
				if (" \t\r\n\f".indexOf(line.charAt(j)) == -1) {
					break;
				}
			}
			if (j < len && "= :".indexOf(line.charAt(j)) != -1) {
				++j;
			}
			// Skip spaces after the delimiter
			while (j < len && " \t\r\n\f".indexOf(line.charAt(j)) != -1) {
				++j;
			}
			
			// Copy the key
			key = line.substring(i, k);
			// Set up value from remaining string
			if (k < len) {
				value = line.substring(j, len);
			} else {
				value = "";
			}
			
			
			// Unescape strings
			key = PropertyUnescaper.unescape(key);
			value = PropertyUnescaper.unescape(value);
			
			// Store entry
			Property entry = new Property(key, value);
			this.entries.addElement(entry);
			// For a duplicate key, both entries stay in order, but lookup by key returns the last.
			// A line such as "=x" stores an empty key, which getEntryByKey never returns.
			this.entriesByKey.put(key, entry);
		}	
	}
	
	
	/**
	 * Reads a single line from the input stream.<br><br>
	 *
	 * Reading stops at '\r' or '\n'; the terminator is not included.<br><br>
	 *
	 * @param rd Stream to read from.
	 * @return The current line string, 
	 *         and 'null' if no more input can be read.
	 *
	 * @throws IOException If reading fails.
	 */
	private static String readLine(InputStreamReader rd) throws IOException {
		// '\r' and '\n' each end a line, so "\r\n" yields an extra empty line, which the parser
		// skips. A last line without a terminator is still returned.
		StringBuffer sb = new StringBuffer("");
		int ch = 0;
		
		while ((ch = rd.read()) != -1) {
			if ((char)ch == '\r' || (char)ch == '\n') {
				break;
			}
			sb.append((char)ch);
		}
		
		// Just return 'null' to indicate end of file
		if (ch == -1 && sb.length() <= 0) {
			return null;
		}
		
		return sb.toString();
	}
	    
	    
	/**
	 * Checks if the current line continues to the next line. The method
	 * tests the current line for "\" characters. If an odd number of "\"
	 * characters are found, the line is considered to be continued.
	 *
	 * @param line Input line to test.
	 * @return 'true' if the current line is continued, 'false' otherwise
	 */
	private static boolean isLineContinued(String line) {
		// count ends up as the number of trailing backslashes. "a\\" (two) is an escaped backslash
		// and is not continued; three backslashes are continued.
		boolean result = false;
		int count = 0;

		// Count the number of "\" characters at
		// the end of the current line
		for (int i = line.length() - 1; i >= 0; ++count) {
			if (line.charAt(i--) == '\\') {
				continue;
			}
			break;
		}
		
		if (count % 2 == 1) {
			// There are an odd number of "\" characters at the
			// end of the line, so it is considered to be continued.
			result = true;
		}
		
		return result;
	}
	
	
	/**
	 * Resets the property file.
	 */
	public synchronized void clear() {
		// After clear, getEntry and getEntryByKey return null and getCount throws until the next
		// successful load.
		if (this.entries != null) {
			this.entries.removeAllElements();
			this.entries = null;
		}
		
		if (this.entriesByKey != null) {
			this.entriesByKey.clear();
			this.entriesByKey = null;
		}
	}
	
	
	/**
	 * Changes the stream encoding used to read the
	 * property file.
	 *
	 * @param encoding New encoding to use. MUST be a valid encoding.
	 */
	public final void setEncoding(String encoding) {
		// Applies to later loads only. null or "" selects the platform default encoding.
		this.encoding = encoding;
	}
}
