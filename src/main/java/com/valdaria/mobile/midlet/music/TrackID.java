/*
 * Starts the application and keeps three user settings, the language, a quick-start flag and a
 * show-help flag, in static fields backed by a record store. startApp opens the store, loads the
 * settings and then starts a MainEngine; when that engine reports it has stopped, the MIDlet
 * exits. Each setter stores its value and then rewrites all three records.
 */
package com.valdaria.mobile.midlet.music;

import javax.microedition.midlet.MIDlet;

import unnamed.Logger;
import unnamed.MidletEngine;
import unnamed.EngineListener;
import unnamed.MainEngine;
import unnamed.RecordStorage;

public class TrackID extends MIDlet implements EngineListener {
	private static byte logLevel = 0;
	
	private static String language = null;
	private static boolean quickStart = false;
	private static boolean showHelp = true;
	
	private static RecordStorage settings = null;
	private MidletEngine engine = null;
	

	public TrackID() {
		Logger.setLevel(logLevel);
		Logger.log("TrackID.TrackID()");
	}
	
	
	public final void startApp() {
		Logger.log("TrackID.startApp()");
		
		// Must come before loadSettings and before any setter, since loading and saving both go
		// through this store.
		TrackID.settings = new RecordStorage("TrackIDSettings");
		TrackID.loadSettings();
		
		// This MIDlet is both the engine's MIDlet and its listener, so onEngineStop can end the
		// app.
		engine = new MainEngine(this, this);
		engine.start();
	}
	
	
	public final void pauseApp() {
		Logger.log("TrackID.pauseApp()");
		
	}
	
	
	public final void destroyApp(boolean unconditional) {
		Logger.log("TrackID.destroyApp()");
		notifyDestroyed();
	}
	
	
	public final void exit() {
		Logger.log("TrackID.exit()");
		destroyApp(true);
	}
	
	
	public static final boolean isQuickStart() {
		return quickStart;
	}
	
	
	public static final void setQuickStart(boolean quickStart) {
		TrackID.quickStart = quickStart;
		TrackID.saveSettings();
	}
	
	
	public static final String getLanguage() {
		return language;
	}
	
	
	public static final void setLanguage(String language) {
		Logger.log("TrackID.setLanguage(" + language + ")");
		TrackID.language = language;
		TrackID.saveSettings();
	}
	
	
	public static final boolean isShowHelp() {
		return showHelp;
	}
	
	
	public static final void setShowHelp(boolean showHelp) {
		TrackID.showHelp = showHelp;
		TrackID.saveSettings();
	}
	
	
	private static void saveSettings() {
		// Record 1 holds the language, 2 the quick-start flag and 3 the show-help flag. language must
		// be non-null here.
		settings.saveRecord(language.getBytes(), 1);
		settings.saveRecord((new StringBuffer()).append(quickStart).toString().getBytes(), 2);
		settings.saveRecord((new StringBuffer()).append(showHelp).toString().getBytes(), 3);
	}
	
	
	private static void loadSettings() {
		int count = settings.getRecordCount();
		
		if (count >= 1) {
			language = new String(settings.loadRecord(1));
		} else {
			language = "local";
		}
		
		if (count >= 2) {
			// Flags are stored as the text of the boolean; anything but exactly "true" reads as
			// false.
			quickStart = new String(settings.loadRecord(2)).equals("true");
		} else {
			quickStart = false;
		}
		
		if (count >= 3) {
			showHelp = (new String(settings.loadRecord(3))).equals("true");
		} else {
			showHelp = true;
		}
		
		// Writes back the defaults just filled in for missing records; a store holding only the
		// language gets records 2 and 3 written as false and true.
		if (count < 3) {
			saveSettings();
		}
	}
	
	
	public final void onEngineStart(MidletEngine engine) {
		Logger.log("TrackID.engineStarted()");
	}
	
	
	public final void onEngineStop(MidletEngine engine) {
		Logger.log("TrackID.engineStopped()");
		exit();
	}
}
