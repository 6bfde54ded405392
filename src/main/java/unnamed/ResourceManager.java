/*
 * Keeps one shared index of named resources built from a property file. load reads the file, and
 * loadIndex makes a resource per entry, taking the entry key as the type and the value's tokens as
 * name, path and flag, and storing it by name. Typed getters look a name up, start the resource if
 * it is not in state 2 and return its value. getString reads from the strings resource picked by
 * setLocale, and clear stops every stored resource before each new load.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Use the resource manager to load groups of resources.
 */
public final class ResourceManager {
	/** Maps key values to resource objects */
	private Hashtable resourceMap = null;
	/**
	 * Locale resources in index order; getLocales returns this Vector itself, null before the
	 * first load.
	 */
	private Vector localeList = null;
	
	private Vector entries = null;
	/**
	 * Path of the loaded index; null when none is loaded or after a failed load, so a retry
	 * reloads.
	 */
	private String path = null;
	private static ResourceManager instance = null;
	/**
	 * Picked by setLocale; getString answers from it.
	 */
	private StringsResource stringsResource=null;
	/**
	 * The last locale entry whose flag is true, or null.
	 */
	private TextEntry localeResource = null;
	/**
	 * 
	 * @return <code>ResourceManager</code> object
	 */
	public synchronized static ResourceManager getInstance() {
		// Created lazily under the class lock, so callers share one instance.
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}
	
	private ResourceManager() {}
	
	/**
	 * Loads Property Index file which acts as a resource index
	 * <code>path</code> - the path to the resource index file
	 * @return <code>boolean</code> - true if the index was loaded correctly
	 */
	public boolean load(String path) throws NullPointerException{
		if (path == null || path.equals("")) {
			throw new NullPointerException("Path may not be null or empty when initialising a resource manager");
		}
		// Loading the same path again returns true at once, without clearing or reloading.
		if (this.path != null && path.equals(this.path)) {
			return true;
		}
		this.path = path;
		// Clearing also drops the strings selection, so setLocale must be called again before
		// getString returns real text.
		clear();
		PropertyFile index = new PropertyFile();
		// On failure path goes back to null, so the same path is not skipped next time.
		if (!index.loadResource(path) || !loadIndex(index)){
			this.path = null;
			return false;
		}
		return true;
	}	

	/**
	 * Tokens are name, path and flag: key image with value logo;/logo.png;true makes an
	 * ImageResource stored as logo and loaded at once.
	 */
	private boolean loadIndex(PropertyFile index) {
		entries = null;
		resourceMap = null;
		localeList = null;
		entries = new Vector();
		resourceMap = new Hashtable();
		localeList = new Vector();
		for (int i = 0; i < index.getCount(); i++) {
			Property e = index.getEntry(i);
			String typeDescription = null;
			String resourcePath = null;
			boolean autoLoad = false;
			Playable resource = null;
			String encoding = null;
			
			Vector tokens = TextWrap.wrap(e.getValue(), ';');
			
			if (tokens.size() >= 1) {
				typeDescription = (String)tokens.elementAt(0);				
			}
			if (tokens.size() >= 2) {
				resourcePath = (String)tokens.elementAt(1);				
			}
			if (tokens.size() >= 3) {
				String value = (String)tokens.elementAt(2);
				autoLoad = value.equalsIgnoreCase("true");
				// The same third token doubles as the strings file encoding. For example,
				// "main;/s.txt;UTF-8" gives autoLoad false and encoding "UTF-8".
				encoding = (String)tokens.elementAt(2);
			}
			
			// Check if we have a typeDescription and filename.
			if (typeDescription != null && !typeDescription.equals("") && 
				resourcePath != null) 
			{
				// Reached only with a non-empty name and a path; an unknown key leaves resource
				// null and nothing is stored.
				if (e.getKey().equals("bytes")){
					resource = new BytesResource(resourcePath, autoLoad);
				} else if (e.getKey().equals("color")) {
					resource = new ColorResource(resourcePath);
				} else if (e.getKey().equals("config")) {
					resource = new Caption(resourcePath);
				} else if (e.getKey().equals("font")) {
					resource = new StyledFont(resourcePath, autoLoad);
				} else if (e.getKey().equals("image")) {
					resource = new ImageResource(resourcePath, autoLoad);
				} else if (e.getKey().equals("locale")) {
					resource = new TextEntry(typeDescription, resourcePath, autoLoad);
					localeList.addElement(resource);
					// With several locale entries flagged true, the last one wins.
					if(autoLoad) localeResource = (TextEntry)resource;
				} else if (e.getKey().equals("sound")) {
					resource = new SoundPlayer(resourcePath, autoLoad);
				} else if (e.getKey().equals("strings")) {
					resource = new StringsResource(resourcePath);
					if(encoding != null){
						((StringsResource)resource).setEncoding(encoding);
					}
				}
				
				if (resource != null) {
					// Hashtable.put replaces, so a later entry with the same name wins.
					resourceMap.put(typeDescription, resource);
				}
			}
		}
		if (stringsResource != null) {		
			if(localeResource == null){
				stringsResource.setLocale(null);
			}else{
				stringsResource.setLocale(localeResource.getValue());
			}		
		}
		return true;
	}		
	
	/**
	 * Picks the named strings resource; a missing name clears the selection, so getString falls
	 * back to ???. null, empty or default map to an empty locale, and local to the device's
	 * microedition.locale property. Returns true when the resource then reports state 2, the state
	 * the getters treat as started.
	 */
	public boolean setLocale(String typeDescription,String locale){
		boolean retval = false;
		stringsResource = getStringsResource(typeDescription);
		if (stringsResource != null) {
			if (locale == null || locale.equals("") || locale.equals("default")) {
				stringsResource.setLocale("");
			} else if(locale.equals("local")) {
				stringsResource.setLocale(System.getProperty("microedition.locale"));
			}else{
				stringsResource.setLocale(locale);
			}
			retval = (stringsResource.getState() == 2);
		}
		return retval;
	}
	/**
	 * @param typeDescription
	 * @return - <code>int</code> color value
	 */
	public int getColor(String typeDescription) {
		
		// Missing or wrong-type names are logged at level 2 and give -1; otherwise the resource is
		// started on first use.
		Playable resource = (Playable)resourceMap.get(typeDescription);
		if (resource == null || !(resource instanceof ColorResource)) {
			Logger.logAtLevel("ResourceManager.getColor() missing key: " + typeDescription, (byte) 2);
			return -1;
		}		
		// Start the resource if required
		if (resource.getState() != 2) {
			resource.start();
		}
		return ((ColorResource)resource).getColor();
	}	
	/**
	 * @param typeDescription
	 * @return <code>Font</code> resource
	 */
	public Font getFont(String typeDescription) {
		// Same lookup and lazy start as getColor, but null when missing.
		Playable resource = (Playable)resourceMap.get(typeDescription);
		if (resource == null || !(resource instanceof StyledFont)) {
			Logger.logAtLevel("ResourceManager.getFontResource() missing key: " + typeDescription, (byte) 2);
			return null;
		}
		// Start the resource if required
		if (resource.getState() != 2) {
			resource.start();
		}
		return ((StyledFont)resource).getFont();
	}
	/**
	 * @param typeDescription
	 * @return <code>Image</code> resource
	 */
	public Image getImage(String typeDescription) {
		// Starts the image again only when it is not in state 2, for example after stop dropped
		// it.
		Playable resource = (Playable)resourceMap.get(typeDescription);
		if (resource == null || !(resource instanceof ImageResource)) {
			Logger.logAtLevel("ResourceManager.getImage() missing key: " + typeDescription, (byte) 2);
			return null;
		}
		// Start the resource if required
		if (resource.getState() != 2) {
			resource.start();
		}
		return ((ImageResource)resource).getImage();
	}
	
	/**
	 * @param typeDescription
	 * @return <code>ImageResource</code> resource
	 */
	public ImageResource getImageResource(String typeDescription) {
		// Unlike getImage, returns the resource without starting it.
		Playable resource = (Playable)resourceMap.get(typeDescription);
		if (resource == null || !(resource instanceof ImageResource)) {
			Logger.logAtLevel("ResourceManager.getImageResource() missing key: " + typeDescription, (byte) 2);
			return null;
		}
		return (ImageResource)resource;
	}
	
	public final Vector getLocales(){
		return localeList;
	}
	/**
	 * @param key
	 * @return <code>String</code> the string that corresponds to <code>key</code> 
	 */
	public String getString(String key) {
		
		// Gives ??? whenever no strings resource is picked, including right after load or clear.
		if (stringsResource !=null) {
			return stringsResource.getString(key);
		}
		
		Logger.logAtLevel("ResourceManager.getString() missing key: " + key, (byte) 2);
		return "???";
	}
	
	/**
	 * @param typeDescription
	 * @return <code>StringsResource</code> - a map of strings with the given key 
	 */
	public StringsResource getStringsResource(String typeDescription) {
		Playable resource = (Playable)resourceMap.get(typeDescription);
		if (resource == null || !(resource instanceof StringsResource)) {
			Logger.logAtLevel("ResourceManager.getStringsResource() missing key: " + typeDescription, (byte) 2);
			return null;
		}
		
		return (StringsResource)resource;
	}
	
	/**
	 * Removes all resources loads from a property index
	 */
	public final synchronized void clear() {
		// Stops each stored resource before emptying the map, then drops the strings and locale
		// selections; the locale list and index path are kept.
		if (resourceMap != null) {
			Enumeration e = resourceMap.elements();
			while (e.hasMoreElements()) {
				Playable p = (Playable)e.nextElement();
				p.stop();
			}
			resourceMap.clear();	
		}
		stringsResource = null;
		localeResource = null;
	}

	/**
	 * Null when no locale entry was flagged true.
	 */
	public final TextEntry getLocale() {
		return localeResource;
	}
}
