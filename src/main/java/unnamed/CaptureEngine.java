/*
 * Runs one music-recognition attempt as a state machine: processState sends each state constant to
 * a handler, and handlers move on with requestState. DEFAULT builds a status label, progress bar
 * and hourglass on the shared screen. START resets the result and schedules a 250 ms repeating
 * timer task built with STATE_PROGRESS. PROGRESS opens audio capture after the configured delay
 * and ends it after the configured record time, and UPLOAD then posts the recorded bytes as
 * multipart form data. The request callbacks lead to PARSE or NETWORK_ERROR, the error states
 * offer a Yes/No retry, and QUIT releases everything before stopping.
 */
package unnamed;

import com.valdaria.mobile.midlet.music.TrackID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.midlet.MIDlet;

/**
 * Receives key input from the screen and completion callbacks from the request; the key handlers
 * act only through leftKeyState and rightKeyState.
 */
public class CaptureEngine extends MidletEngine implements InputListener, SelectionListener
{
	/** Current state */
	private int leftKeyState = STATE_DEFAULT;
	/** Next state to transition to */
	private int rightKeyState = STATE_DEFAULT;
	private MainMenuScreen screen = null;
	private TextComponent statusLabel = null;
	private ProgressBar progressBar = null;
	/**
	 * Each START makes a new task and Timer, and every stopping state cancels and nulls timer,
	 * which stateProgress reads as the signal to quit.
	 */
	public EngineTimerTask timerTask = null;
	/**
	 * Base of the whole progress bar, stamped in stateStart just before the timer is scheduled.
	 */
	private long startTime = 0L;
	/**
	 * Stays 0 until capture has started; stateProgress treats 0 as "not recording yet".
	 */
	private long recordStartTime = 0L;
	private Player player = null;
	private RecordControl recordControl = null;
	/**
	 * Filled by RecordControl during capture and read whole by stateUpload.
	 */
	private ByteArrayOutputStream audioBuffer = null;
	private SpriteComponent hourglass = null;
	private SpriteAnimator hourglassTicker = null;
	/**
	 * Built only when a reply yields title, artist and album together.
	 */
	private TrackEntry track = null;
	private String title = null;
	private String artist = null;
	private String album = null;
	/**
	 * A null value marks that no request is live, which onDeselected relies on to ignore late
	 * failures.
	 */
	private HttpRequest fetcher = null;
	private ResourceManager resources = null;
	/**
	 * Taken from the screen, so batches of component changes here are serialised with anything
	 * else holding that lock.
	 */
	private RecursiveLock uiLock = null;
	private Timer timer = null;
	
	/** State constants */
	static final int STATE_DEFAULT = 0,
					 STATE_START = 10,
					 STATE_PROGRESS = 20,
					 STATE_CAPTURE = 30,
					 STATE_ERROR = 40,
					 STATE_CANCEL = 50,
					 STATE_UPLOAD = 60,
					 STATE_NETWORK_ERROR = 70,
					 STATE_PARSE = 80,
					 STATE_RECOGNITION_FAILED = 90,
					 STATE_QUIT = 100;
	
	/**
	 * The screen must already exist, since its lock is fetched here and used by every handler.
	 */
	public CaptureEngine(EngineListener e, MIDlet midlet, MainMenuScreen screen) { 
		super(e, midlet); 
		this.screen = screen;
		uiLock = screen.getLock();
	}
		
	/**
	 * Values that match no case fall through the switch and do nothing.
	 */
	public final void processState(int state) {
		switch (state) {
			case STATE_DEFAULT: 
				stateDefault(); 
				break;
			
			case STATE_START: 
				stateStart(); 
				break;
			
			case STATE_PROGRESS: 
				stateProgress(); 
				break;
			
			case STATE_CAPTURE: 
				stateCapture(); 
				break;
			
			case STATE_ERROR: 
				stateError(); 
				break;
			
			case STATE_CANCEL: 
				stateCancel(); 
				break;
			
			case STATE_UPLOAD: 
				stateUpload(); 
				break;
			
			case STATE_NETWORK_ERROR: 
				stateNetworkError(); 
				break;
			
			case STATE_PARSE: 
				stateParse(); 
				break;
			
			case STATE_RECOGNITION_FAILED: 
				stateRecognitionFailed(); 
				break;
			
			case STATE_QUIT: 
				stateQuit(); 
				break;
		}
	}
	
	/**
	 * Builds the three components hidden and adds them in one locked batch, then hands over to
	 * START. The widths leave margins per side: screen width minus 2*2 is a 2 pixel margin on each
	 * side, minus 2*5 a 5 pixel one.
	 */
	private void stateDefault() {
		Logger.log("CaptureEngine.stateDefault()");
		resources = ResourceManager.getInstance();
		// Clearing first makes this engine the screen's only input listener.
		screen.clearInputListeners();
		screen.addInputListener(this);
		
		statusLabel = new TextComponent("");
		statusLabel.setWidth(screen.getWidth() - 2*2);
		statusLabel.setTextAnchor(Graphics.HCENTER);
		statusLabel.setFont(resources.getFont("textFont"));
		statusLabel.setTextColor(resources.getColor("textColor"));
		statusLabel.setShadow(false);
		statusLabel.setVisible(false);
		
		progressBar = new ProgressBar(screen.getWidth() - 2*5, 20);
		progressBar.setBarColor(resources.getColor("textColor"));
		
		progressBar.setVisible(false);
		
		hourglass = new SpriteComponent(resources.getImage("hourglass"), 8);
		hourglassTicker = new SpriteAnimator(hourglass, 200);
		
		hourglass.setVisible(false);
		
		uiLock.lock();
		screen.addAnchoredComponent(statusLabel, Graphics.BOTTOM | Graphics.HCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, -5);
		screen.addAnchoredComponent(progressBar, Graphics.TOP | Graphics.HCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 5);
		// The bar and hourglass get the same anchoring; the handlers show only one of them at a
		// time, the bar while sampling and the hourglass while waiting for the reply.
		screen.addAnchoredComponent(hourglass, Graphics.TOP | Graphics.HCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 5);
		uiLock.unlock();
		
		requestState(STATE_START);
		
	}
	
	/**
	 * Entered from DEFAULT and again on every retry; clearing the results here keeps values from
	 * an earlier attempt out of this attempt's TrackEntry.
	 */
	private void stateStart() {
		Logger.log("CaptureEngine.stateStart()");
		
		track = null;
		title = null;
		artist = null;
		album = null;
		
		startTime = 0L;
		recordStartTime = 0L;
		
		uiLock.lock();
		statusLabel.setText(resources.getString("TID_SAMPLING_MUSIC_TXT"));
		progressBar.setPercent(0);
		statusLabel.setVisible(true);
		progressBar.setVisible(true);
		
		screen.setListVisible(false);
		screen.setContentVisible(false);
		screen.setButtonLabels("", resources.getString("GUI_CANCEL_SK"));
		screen.setButtonsVisible(false, true);
		// leftKeyState and rightKeyState only choose what the soft keys do. DEFAULT disables the left
		// keys, and START makes the right key cancel.
		leftKeyState = STATE_DEFAULT;
		rightKeyState = STATE_START;
		screen.setLogoVisible(false);
		uiLock.unlock();
		
		
		
		startTime = System.currentTimeMillis();
		
		timerTask = new EngineTimerTask(this, STATE_PROGRESS);
		timer = new Timer();
		// First run and period are both 250 ms; a fresh Timer is needed per attempt because a
		// cancelled java.util.Timer cannot be scheduled again.
		timer.scheduleAtFixedRate(timerTask, 250, 250);
	}
	
	/**
	 * Called on each tick; the bar spans delay plus recording, percent =
	 * 100*elapsed/(delaytime+recordtime). With delaytime 1000 and recordtime 9000, 500 ms in gives
	 * 5, the capture request pins it at 10, and 4500 ms of recording gives 100*(4500+1000)/10000 =
	 * 55.
	 */
	private void stateProgress() {
		long current = System.currentTimeMillis() - startTime;
		long recordCurrent = System.currentTimeMillis() - recordStartTime;
		// Both application properties are read on every tick; a missing or non-numeric value makes
		// Long.parseLong throw, and their sum must not be zero for the divisions below.
		long startDelay = Long.parseLong(getMIDlet().getAppProperty("delaytime"));
		long captureTime = Long.parseLong(getMIDlet().getAppProperty("recordtime"));
		
		// Once the timer has been cancelled and cleared, a late tick goes to QUIT instead of
		// touching the recorder.
		if (timer == null) {
			requestState(STATE_QUIT);
			return;
		}
		
		// A tick landing exactly on startDelay before recording has started matches no branch, and
		// the next tick 250 ms later handles it.
		if (current < startDelay) {
			progressBar.setPercent((int)(100 * current / (captureTime+startDelay)));
		} else if (current > startDelay && player == null) {
			// Past the delay with no player yet, capture is requested and the bar shows the
			// delay's share.
			requestState(STATE_CAPTURE);
			progressBar.setPercent((int)(100 * startDelay / (captureTime+startDelay)));
		} else if (recordStartTime != 0L && recordCurrent < captureTime) {
			progressBar.setPercent((int)Math.min(100, 100 * (recordCurrent+startDelay) / (captureTime+startDelay)));
		} else if (recordStartTime != 0L && recordCurrent >= captureTime) {
			progressBar.setPercent(100);
			if (timer != null) { timer.cancel(); timer = null; }
			try {
				if (recordControl != null) { recordControl.commit(); recordControl = null; }
				if (player != null) { player.close(); player = null; }
				
				requestState(STATE_UPLOAD);
				
			} catch (java.io.IOException ioe) {
				requestState(STATE_ERROR);
			} catch (Exception e) {
				requestState(STATE_ERROR);
			}
		}	
				
	}
	
	/**
	 * Opens audio capture and records into an in-memory buffer; any failure, including a refused
	 * recording permission raised as SecurityException, leads to STATE_ERROR.
	 */
	private void stateCapture() {
		Logger.log("CaptureEngine.stateCapture()");
		
		try {
            player = Manager.createPlayer("capture://audio");
            player.realize();
            recordControl = (RecordControl)player.getControl("RecordControl");

            audioBuffer = new ByteArrayOutputStream();
            // The stream must be set before startRecord, and under MMAPI recording only begins
            // once the player is started.
            recordControl.setRecordStream(audioBuffer);
            recordControl.startRecord();
            player.start();
            // Making this non-zero moves stateProgress from the delay branches to the recording
            // branches.
            recordStartTime = System.currentTimeMillis();
		} catch (java.io.IOException ioe) {
			requestState(STATE_ERROR);
		} catch (MediaException me) {
			requestState(STATE_ERROR);
		} catch (SecurityException se) {
			requestState(STATE_ERROR);
		} catch (Exception e) {
			requestState(STATE_ERROR);
		}
	}
	
	/**
	 * Stops the timer and finalises the recorder before showing a Yes/No retry prompt; an
	 * IOException from commit is only printed so the prompt still appears.
	 */
	private void stateError() {
		Logger.log("CaptureEngine.stateError()");
		if (timer != null) { timer.cancel(); timer = null; }
		
		try {
			if (recordControl != null) { recordControl.commit(); recordControl = null; }
			if (player != null) { player.close(); player = null; }
			
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		
		uiLock.lock();
		statusLabel.setVisible(false);
		progressBar.setVisible(false);
		
		screen.showMessage(resources.getString("TID_GENERAL_ERROR_TXT")+'\n'+resources.getString("TID_RETRYQ_TXT"));
		screen.setContentVisible(true);
		screen.setButtonLabels(resources.getString("GUI_YES_SK"), resources.getString("GUI_NO_SK"));
		screen.setButtonsVisible(true, true);
		
		// Yes (left or select key) restarts at START; No (right key) quits.
		leftKeyState = STATE_PROGRESS;
		rightKeyState = STATE_CAPTURE;
		uiLock.unlock();
		
	}
	
	/**
	 * Reached from the right key while sampling; only the timer is stopped here, and the recorder
	 * teardown is left to QUIT.
	 */
	private void stateCancel() {
		Logger.log("CaptureEngine.stateCancel()");
		if (timer != null) { timer.cancel(); timer = null; }
		
		requestState(STATE_QUIT);
	}
	
	/**
	 * Swaps the bar for the animated hourglass, vibrates, then posts a body with a text field
	 * source=midlet and a file part amrFile holding the recorded audio. This engine is passed to
	 * the fetcher as its listener; onSelected then requests PARSE and onDeselected NETWORK_ERROR.
	 */
	public final void stateUpload() {
		Logger.log("CaptureEngine.stateUpload()");
		uiLock.lock();
		statusLabel.setVisible(true);
		statusLabel.setText(resources.getString("TID_WAITING_TXT"));
		progressBar.setVisible(false);
		hourglass.setVisible(true);
		hourglassTicker.start();
		uiLock.unlock();
		Display.getDisplay(getMIDlet()).vibrate(400);
		
		String host = getMIDlet().getAppProperty("host");
		// port must be a decimal integer or Integer.parseInt throws.
		int port = Integer.parseInt(getMIDlet().getAppProperty("port"));
		String query = getMIDlet().getAppProperty("query");
		
		// Each delimiter line is dashes plus boundary, giving -----PartHere---, and the closing
		// delimiter adds a trailing --.
		String boundary = "---PartHere---";
		String dashes = "--", crlf = "\r\n", separator = "; ";
		String disposition = "Content-Disposition: form-data", octetStreamType = "Content-Type: application/octet-stream";
		
		String url = "http://"+host+":"+port;
		url += query;
		
		Logger.log("url : "+url);
		
		fetcher = new HttpSocketFetcher(this, url, false, false);
		fetcher.setMethod("POST");
		fetcher.addHeader("User-Agent", System.getProperty("microedition.platform"));
		// Only the first two characters are sent, so a language of en-GB becomes Accept-Language:
		// en.
		if (TrackID.getLanguage() != null && TrackID.getLanguage().length() >= 2)
			fetcher.addHeader("Accept-Language", TrackID.getLanguage().substring(0,2));
		fetcher.addHeader("Content-Type", "multipart/form-data"+separator+"boundary="+boundary);
		
		
		
		// The whole body is built in memory so its exact size is known for Content-Length before
		// sending.
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		 
		try {
			// Print the boundary for "source"
			bas.write(dashes.getBytes());
			bas.write(boundary.getBytes());
			bas.write(crlf.getBytes());
			bas.write(disposition.getBytes());
			bas.write(separator.getBytes());
			bas.write(("name=\"source\"").getBytes());
			bas.write(crlf.getBytes());
			bas.write(crlf.getBytes());
			bas.write(("midlet").getBytes());
		
			// Opens the file part: its headers name it amrFile with filename file.amr and type
			// application/octet-stream, and a blank line precedes the raw audio bytes.
			bas.write(crlf.getBytes());
			bas.write(dashes.getBytes());
			bas.write(boundary.getBytes());
			bas.write(crlf.getBytes());
			bas.write(disposition.getBytes());
			bas.write(separator.getBytes());
			bas.write(("name=\"amrFile\"").getBytes());
			bas.write(separator.getBytes());
			bas.write(("filename=\"file.amr\"").getBytes());
			bas.write(crlf.getBytes());
			bas.write(octetStreamType.getBytes());
			bas.write(crlf.getBytes());
			bas.write(crlf.getBytes());
			bas.write(audioBuffer.toByteArray());
			
			// In multipart bodies the CRLF before a delimiter belongs to the delimiter, so the
			// audio bytes stay unchanged.
			bas.write(crlf.getBytes());
			bas.write(dashes.getBytes());
			bas.write(boundary.getBytes());
			bas.write(dashes.getBytes());
			bas.write(crlf.getBytes());
		} catch (java.io.IOException ioe) {
			requestState(STATE_NETWORK_ERROR);
		}
		
		Logger.log("Content-Length: "+bas.size());
		
		// The size is taken after the last write, so it counts both parts and the closing
		// delimiter.
		fetcher.addHeader("Content-Length",""+bas.size());
		fetcher.setRequestBody(bas.toByteArray());
		fetcher.start(false);
		uiLock.lock();
		statusLabel.setText(resources.getString("TID_WAITING_TXT"));
		uiLock.unlock();
	}
	
	/**
	 * Expects <results> holding either <error> or one element whose children are
	 * artist/artist_name, album/album_release/album_title and track/track_title. A 200 reply with
	 * all three texts becomes the TrackEntry and ends in QUIT. A missing value gives
	 * RECOGNITION_FAILED, a malformed reply STATE_ERROR and any other status NETWORK_ERROR; a 302
	 * only logs its Location.
	 */
	public final void stateParse() {
		Logger.log("CaptureEngine.stateParse()");
		uiLock.lock();
		hourglassTicker.stop();
		hourglass.setVisible(false);
		uiLock.unlock();
		Logger.log("Response code: "+fetcher.getResponseCode());
		if (fetcher != null && fetcher.getResponseCode() == 302) {
			String loc = fetcher.getResponseHeader("Location");
			Logger.log("New location: "+loc);
		}
		
		if (fetcher != null && fetcher.getResponseCode() == 200) {
			XmlParser xml = new XmlParser();
			try {
				xml.setInput(new ByteArrayInputStream(fetcher.getResponseBody()), "UTF-8");
				
				xml.nextTag();
				xml.require(XmlParser.START_TAG, "", "results");
				
				String startTag = xml.getName();
				Logger.log("startTag = "+startTag);
				
				xml.nextTag();
				
				// An <error> element directly under <results> is treated as a recognition failure,
				// not a parse error.
				if (xml.getName().equals("error")) {
					requestState(STATE_RECOGNITION_FAILED);
					return;
				} else {
					String xmlType = xml.getName();
					Logger.log("xmlType = "+xmlType);
					
					xml.require(XmlParser.START_TAG, "", xmlType);
					
					if (!xmlType.equals("error")) {
						// Loops while the next tag is a start tag, and the wrapper's end tag ends
						// it. Each branch must leave the parser on the child's own end tag for the
						// check at the bottom; any other child is not consumed, so that check
						// throws and the catch requests STATE_ERROR.
						while (xml.nextTag() == XmlParser.START_TAG) {
							String tag = xml.getName();
							Logger.log("tag = "+tag);
							xml.require(XmlParser.START_TAG, "", tag);
							
							if (tag.equals("artist")) {
								xml.nextTag();
								xml.require(XmlParser.START_TAG, "", "artist_name");
								artist = xml.nextText();
								Logger.log("artist: "+artist);
								xml.require(XmlParser.END_TAG, "", "artist_name");
								xml.nextTag();
							} else if (tag.equals("album")) {
								xml.nextTag();
								xml.require(XmlParser.START_TAG, "", "album_release");
								xml.nextTag();
								xml.require(XmlParser.START_TAG, "", "album_title");
								
								album = xml.nextText();
								Logger.log("album = "+album);
								xml.require(XmlParser.END_TAG, "", "album_title");
								
								xml.nextTag();
								// Skips any siblings after album_title until the parser stands on
								// the album_release end tag.
								while (!xml.getName().equals("album_release")) {
									xml.skipSubTree();
									xml.nextTag();
								}
								xml.require(XmlParser.END_TAG, "", "album_release");
								
								
								xml.nextTag();
							
								// Same skipping one level up, ending on the album end tag.
								while (!xml.getName().equals(tag)) {
									xml.skipSubTree();
									xml.nextTag();
								}
							} else if (tag.equals("track")) {
								xml.nextTag();
								xml.require(XmlParser.START_TAG, "", "track_title");
								
								title = xml.nextText();
								Logger.log("title = "+title);
								xml.require(XmlParser.END_TAG, "", "track_title");
								xml.nextTag();
							}
							
							xml.require(XmlParser.END_TAG, "", tag);
						}
						xml.require(XmlParser.END_TAG, "", xmlType);
						xml.nextTag();
					}  else {
						requestState(STATE_RECOGNITION_FAILED);
					}
					
					xml.require(XmlParser.END_TAG, "", startTag);
					xml.skipSubTree();
					xml.require(XmlParser.END_DOCUMENT, null, null);
					
					// All three fields are needed; stateStart cleared them, so a partial reply
					// cannot reuse values from an earlier attempt.
					if (title != null && artist != null && album != null) {
						track = new TrackEntry();
						track.setTitle(title);
						track.setArtist(artist);
						track.setAlbum(album);
						Logger.log("title : "+title);
						Logger.log("Artist: "+artist);
						Logger.log("Album : "+album);
						
						
						
						requestState(STATE_QUIT);
					} else {
						requestState(STATE_RECOGNITION_FAILED);
					} 
				} 
			} catch (Exception e) {
				// Parser errors and failed require checks both land here and show the general
				// error prompt.
				Logger.log("Error parsing XML: "+e.getMessage());
				requestState(STATE_ERROR);
			}
		} else {
			requestState(STATE_NETWORK_ERROR);
		}
	}
	
	/**
	 * Also cancels and drops the request, so a later failure callback finds fetcher null and is
	 * ignored; the keys then act as in stateError.
	 */
	private void stateNetworkError() {
		if (timer != null) { timer.cancel(); timer = null; }
		
		try {
			if (recordControl != null) { recordControl.commit(); recordControl = null; }
			if (player != null) { player.close(); player = null; }
			
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		
		if (fetcher != null) {
			fetcher.cancel();
			fetcher = null;
		}
		
		uiLock.lock();
		statusLabel.setVisible(false);
		progressBar.setVisible(false);
		hourglass.setVisible(false);
		hourglassTicker.stop();
		screen.showMessage(resources.getString("TID_NETWORK_ERROR_TXT")+'\n'+resources.getString("TID_RETRYQ_TXT"));
		screen.setContentVisible(true);
		screen.setButtonLabels(resources.getString("GUI_YES_SK"), resources.getString("GUI_NO_SK"));
		screen.setButtonsVisible(true, true);
		
		leftKeyState = STATE_PROGRESS;
		rightKeyState = STATE_CAPTURE;
		uiLock.unlock();
	}
	
	/**
	 * Same teardown and Yes/No prompt as stateError with the recognition message; it also shows
	 * the logo that stateStart hides, and stateParse has already stopped the hourglass animation.
	 */
	private void stateRecognitionFailed() {
		if (timer != null) { timer.cancel(); timer = null; }
		
		try {
			if (recordControl != null) { recordControl.commit(); recordControl = null; }
			if (player != null) { player.close(); player = null; }
			
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		
		uiLock.lock();
		statusLabel.setVisible(false);
		progressBar.setVisible(false);
		hourglass.setVisible(false);
		
		screen.showMessage(resources.getString("TID_FAILED_RECOGNITION_TXT")+'\n'+resources.getString("TID_RETRYQ_TXT"));
		screen.setContentVisible(true);
		screen.setButtonLabels(resources.getString("GUI_YES_SK"), resources.getString("GUI_NO_SK"));
		screen.setButtonsVisible(true, true);
		
		leftKeyState = STATE_PROGRESS;
		rightKeyState = STATE_CAPTURE;
		screen.setLogoVisible(true);
		uiLock.unlock();
	}
	
	/**
	 * Final state, reached from cancel, a No answer, a stopped timer or a completed recognition.
	 * It releases the timer, recorder and request, stops the animation, detaches this listener,
	 * removes the three components added in stateDefault and calls stop(). track keeps its value
	 * for getTrack.
	 */
	private void stateQuit() {
		Logger.log("CaptureEngine.stateQuit()");
		if (timer != null) { timer.cancel(); timer = null; }
		
		try {
			if (recordControl != null) { recordControl.commit(); recordControl = null; }
			if (player != null) { player.close(); player = null; }
			
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		
		if (fetcher != null) {
			fetcher.cancel();
			fetcher = null;
		}
		
		hourglassTicker.stop();
		uiLock.lock();
		screen.clearInputListeners();
		
		screen.removeComponent(statusLabel);
		screen.removeComponent(progressBar);
		screen.removeComponent(hourglass);
		screen.setLogoVisible(false);
		uiLock.unlock();
		stop();
	}
	
	/**
	 * Codes -6 and -5 both run the left action and -7 the right action; the state fields set by
	 * the current screen decide the outcome, and other codes are ignored.
	 */
	public final void onKeyPressed(int keyCode) {
		
		// device-specific soft key codes
		if (keyCode == -6) {
			switch (leftKeyState) {
				case STATE_PROGRESS:
					requestState(STATE_START);
					break;
			}
		} else if (keyCode == -5) {
			switch (leftKeyState) {
				case STATE_PROGRESS:
					requestState(STATE_START);
					break;
			}
		} else if (keyCode == -7) {
			switch (rightKeyState) {
			
				// While sampling, the right key cancels; on a retry prompt it means No and quits.
				case STATE_START: 
					requestState(STATE_CANCEL);
					break;
				
				case STATE_CAPTURE:
					requestState(STATE_QUIT);
					break;
					
				default:
					break; 
			}	
		}
	}
	
	/**
	 * A release of -11 repeats the right-key actions of onKeyPressed.
	 */
	public void onKeyReleased(int keyCode) {
		// device-specific soft key code
		if (keyCode == -11) {
			switch (rightKeyState) {
				case STATE_START: 
					requestState(STATE_CANCEL);
					break;
				
				case STATE_CAPTURE:
					requestState(STATE_QUIT);
					break;
				
				default:
					break; 
			}
		}
		
	}
	
	public final void onKeyRepeated(int keyCode) {}
	public void onPointerDragged(int x, int y) {}
	public void onPointerPressed(int x, int y) {}
	public void onPointerReleased(int x, int y) {}
	
	public void onHide() {
		Display.getDisplay(getMIDlet()).vibrate(400);
	}
	public void onShow() {}

	/**
	 * The reply is read in stateParse through the fetcher field, not through the passed request.
	 */
	public void onSelected(HttpRequest e) {
		Logger.log("CaptureEngine.fetcherSucceeded()");
		Display.getDisplay(getMIDlet()).vibrate(400);
		requestState(STATE_PARSE);
	}
	
	/**
	 * A null fetcher means NETWORK_ERROR or QUIT already cancelled the request, so the failure is
	 * ignored.
	 */
	public synchronized void onDeselected(HttpRequest e) {
		Logger.log("CaptureEngine.fetcherFailed()");
		if (fetcher != null) {
			requestState(STATE_NETWORK_ERROR);
		}
	}
	
	/**
	 * Null until a parse with all three fields succeeds, and reset at each START.
	 */
	public final TrackEntry getTrack() { return track; }
}
