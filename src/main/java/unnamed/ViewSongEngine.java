package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * engine to display a menu with the recently viewed songs
 */
public class ViewSongEngine extends MidletEngine implements InputListener, ActivationListener {

	/**
	 * leftKeyState and rightKeyState are separate from the engine state. they only choose how
	 * onKeyPressed and onKeyReleased react in the screen now shown.
	 */
	private int leftKeyState = STATE_SONG_LIST;

	private int rightKeyState = STATE_SONG_LIST;

	private MainMenuScreen screen = null;

	private ResourceManager resources = null;

	private ItemList list = null;

	private ItemViewFactory menuStyle = null;

	private Menu songList = null;

	private ScrollIndicator scrollIndicator = null;

	private RecursiveLock repaintLock = null;

	private boolean editing = false;

	private boolean saved = false;

	private int selectedIndex = 0;

	private TrackEntry song = null;

	private final static int STATE_DEFAULT = 0;

	private final static int STATE_SONG_LIST = 10;

	private final static int STATE_SONG_LIST_OK = 20;

	private final static int STATE_SONG = 30;

	private final static int STATE_SONG_SAVE = 40;

	private final static int STATE_SONG_DELETE = 50;

	private final static int STATE_QUIT = 60;

	public ViewSongEngine(EngineListener listener, MIDlet midlet,
			MainMenuScreen screen, TrackEntry song) {

		// setup the super
		super(listener, midlet);
		Logger.log("ViewSongEngine.ViewSongEngine()");

		this.screen = screen;
		this.song = song;

		// get the repaint lock
		this.repaintLock = this.screen.getLock();

		// a song given up front is shown directly and can be saved
		this.editing = this.song != null;
	}

	public final void processState(int state) {

		switch (state) {

		case STATE_DEFAULT:
			enterDefaultState();
			break;
		case STATE_SONG_LIST:
			enterSongListState();
			break;
		case STATE_SONG_LIST_OK:
			onSongSelected();
			break;
		case STATE_SONG:
			enterSongState();
			break;
		case STATE_SONG_SAVE:
			enterSongSaveState();
			break;
		case STATE_SONG_DELETE:
			enterSongDeleteState();
			break;
		case STATE_QUIT:
			enterQuitState();
			break;
		}
	}

	private void enterDefaultState() {

		Logger.log("ViewSongEngine.stateDefault()");

		// get resource manager
		this.resources = ResourceManager.getInstance();

		// release variables
		this.list = null;

		this.menuStyle = null;
		this.songList = null;

		// create the menu theme
		this.menuStyle = new ItemViewFactory(
				this.screen.getWidth());
		this.menuStyle.setTextOffset(2);
		this.menuStyle.setSelectedFilled(true);
		this.menuStyle.setFilled(false);
		this.menuStyle.setFont(this.resources
				.getFont("menuFont"));
		this.menuStyle.setSelectedFont(this.resources
				.getFont("menuFont"));
		this.menuStyle.setTextColor(this.resources
				.getColor("textColor"));
		this.menuStyle
				.setSelectedTextColor(this.resources
						.getColor("menuHighlightedTextColor"));
		this.menuStyle
				.setSelectedFillColor(this.resources
						.getColor("menuHighlightedBackgroundColor"));
		this.menuStyle.setTextAnchor(Graphics.LEFT);
		this.menuStyle.setPadding(2);

		// construct the menu
		this.songList = new Menu(
				this.screen.getWidth() - 4,
				this.screen.getHeight()
						- this.screen.getBannerHeight()
						- this.screen.getBannerHeight(), this.menuStyle
		);

		this.songList.setUseSubViews(false);
		this.songList.setVisible(false);
		this.songList.setAutoHeight(true);
		this.songList.setFixedHeight(false);
		this.songList.setFixedWidth(false);
		this.songList.setCyclic(true);

		// construct the scroll indicator
		this.scrollIndicator = new ScrollIndicator();
		this.scrollIndicator.setWidth(2);
		this.scrollIndicator
				.setHeight(this.screen.getHeight()
						- this.screen.getBannerHeight()
						- this.screen.getBannerHeight());
		this.scrollIndicator.setBorderColor(this.resources
				.getColor("textColor"));
		this.scrollIndicator.setFilled(false);
		this.scrollIndicator.setVisible(false);
		// x,y is the top right corner of the indicator.
		this.scrollIndicator.setAnchor(Graphics.TOP | Graphics.RIGHT);

		// add the listener
		this.songList.addComponentListener(scrollIndicator);

		// lock the repaint thread
		this.repaintLock.lock();

		// clear any previous input listeners
		this.screen.clearInputListeners();

		// remove any lingering main menu components
		this.screen.setContentVisible(false);
		this.screen.setListVisible(false);

		// add a new input listener for this state
		this.screen.addInputListener(this);

		// add the scroll indicator to the screen
		this.screen
				.addAnchoredComponent(this.scrollIndicator, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, this.screen.getBannerHeight());

		// unlock the repaint thread
		this.repaintLock.unlock();

		// if a song was given, show it directly
		if (editing) {
			this.requestState(STATE_SONG);
		}

		// otherwise show the list of saved songs
		else {
			this.requestState(STATE_SONG_LIST);
		}
	}

	private void enterSongListState() {

		Logger.log("ViewSongEngine.stateSongList()");

		// delete the song list if it exists - recreate it
		this.list = null;
		this.list = new ItemList();
		// this engine is the list's listener, so choosing an item reaches onActivate.
		this.list.setCallback(this);

		// add the names of the songs
		RecentSongs songs = RecentSongs.getInstance();

		// only build the menu if there are saved songs
		if (songs.size() != 0) {

			// add all the songs to the menu
			for (int i = 0; i < songs.size(); i++) {
				// this borrows the song field while building the list. onSongSelected sets it from
				// the chosen item.
				song = songs.get(i);
				// the item id is the index in RecentSongs, which onSongSelected uses to load the
				// song.
				this.list.addItem(new ImageListItem(song.getTitle(), resources
						.getImage("song"), i));
			}

			repaintLock.lock();

			// remove anything that's there. hide the screen layers
			this.screen.setContentVisible(false);

			if (songList != null) {
				screen.removeComponent(songList);
				// the old menu is also unlinked from the scroll indicator, so the indicator no longer follows
				// it.
				songList.removeComponentListener(scrollIndicator);
			}

			// construct the menu - this time it has a scroll indicator
			this.songList = new Menu(
					this.screen.getWidth(),
					this.screen.getHeight()
							- this.screen.getBannerHeight()
							- this.screen.getBannerHeight(), this.menuStyle
			);

			this.songList.setUseSubViews(false);
			this.songList.setVisible(false);
			this.songList.setAutoHeight(true);
			this.songList.setFixedHeight(false);
			this.songList.setCyclic(true);
			this.scrollIndicator.setVisible(true);

			// add the listener
			this.songList.addComponentListener(this.scrollIndicator);

			// add as model
			this.songList.setModel(list);
			this.songList.setVisible(true);

			// add the components to the screen, and add as input
			// listener
			this.screen.addInputListener(songList);
			this.screen.addAnchoredComponent(songList,
					Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);

			// select the current item
			songList.selectIndex(selectedIndex);

			// set the buttons states
			this.screen.setButtonLabels(
					resources.getString( "GUI_SELECT_SK" ),
					resources.getString( "SM_KEYX_BACK_TXT" )
			);
			this.screen.setButtonsVisible(true, true);

			// change the state
			this.leftKeyState = STATE_SONG_LIST_OK;
			// in this mode key -6 selects, -8 deletes and -7 quits (rightKeyState STATE_SONG).
			this.rightKeyState = STATE_SONG;

			// hide the logo
			this.screen.setLogoVisible(false);
			repaintLock.unlock();
		} else {

			repaintLock.lock();

			// show that no songs have been added
			this.screen.showMessage(resources
					.getString("TID_NO_SAVED"));
			this.screen.setContentVisible(true);

			// set the buttons
			this.screen.setButtonLabels(
					resources.getString("GUI_OK_SK"),"");
			this.screen.setButtonsVisible(true, false);

			// hide the menu
			this.songList.setVisible(false);
			this.scrollIndicator.setVisible(false);

			// change the state
			this.leftKeyState = STATE_SONG;
			// with no songs, -6 and -5 quit through leftKeyState STATE_SONG, and -7 does nothing.
			this.rightKeyState = STATE_SONG_LIST;
			repaintLock.unlock();
		}
	}

	private void onSongSelected() {

		// load the selected song from the saved songs
		this.song = RecentSongs.getInstance().get(this.list.getCurrentItemId());

		// remember the selection so we go back to it
		// on the way out
		this.selectedIndex = songList.getSelectedIndex();

		// show the song
		this.requestState(STATE_SONG);
	}

	private void enterSongState() {

		Logger.log("ViewSongEngine.stateSong()");

		// delete the song list - recreate it
		this.list = null;
		this.list = new ItemList();

		// add the details of the song
		this.list.addItem(new ImageListItem(song.getTitle(), resources
				.getImage("song"), 0));
		this.list.addItem(new ImageListItem(song.getArtist(), resources
				.getImage("artist"), 0));
		this.list.addItem(new ImageListItem(song.getAlbum(), resources
				.getImage("album"), 0));

		repaintLock.lock();

		// remove anything that's there. hide the screen layers
		this.screen.setContentVisible(false);

		if (songList != null) {
			screen.removeComponent(songList);
			songList.removeComponentListener(scrollIndicator);
		}

		// construct the menu
		this.songList = new Menu(this.screen.getWidth(),
				this.screen.getHeight()
						- this.screen.getBannerHeight()
						- this.screen.getBannerHeight(), this.menuStyle
		);

		this.songList.setUseSubViews(false);
		this.songList.setVisible(false);
		this.songList.setAutoHeight(true);
		this.songList.setFixedHeight(false);
		this.songList.setCyclic(true);

		// add as model
		this.songList.setModel(list);
		this.scrollIndicator.setVisible(false);

		// add the listener
		this.songList.addComponentListener(scrollIndicator);

		// remove the menu from the input listeners, add it as a
		// layer, scroll it to the top, then add it as input
		// listener again
		this.screen.removeInputListener(songList);
		this.screen.addAnchoredComponent(songList,
				Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);

		// scrolling up by 100 brings the details back to the top.
		songList.scrollBy(songList, 0, -100, false);
		this.screen.addInputListener(songList);

		if (editing) {

			// not saved yet: show the save and back buttons
			if (!saved) {
				this.screen.setButtonLabels(resources.getString("GUI_SAVE_SK"), resources.getString("SM_KEYX_BACK_TXT"));
				this.screen.setButtonsVisible(true, true);

				// the state constants double as key modes: under STATE_SONG_DELETE, keys -6 and -5
				// request a save.
				this.leftKeyState = STATE_SONG_DELETE;
				this.rightKeyState = STATE_SONG;
			}

			// already saved: just show the back button
			else {
				this.screen.setButtonLabels("", resources.getString("SM_KEYX_BACK_TXT"));
				this.screen.setButtonsVisible(false, true);

				this.leftKeyState = STATE_SONG_LIST;
				// here -7 quits through rightKeyState STATE_SONG.
				this.rightKeyState = STATE_SONG;
			}
		} else {

			// in view mode, just show the back button
			this.screen.setButtonLabels("", resources.getString("SM_KEYX_BACK_TXT"));
			this.screen.setButtonsVisible(false, true);

			this.leftKeyState = STATE_SONG_LIST;
			// with rightKeyState STATE_QUIT, -7 goes back to the song list instead of quitting.
			this.rightKeyState = STATE_QUIT;
		}

		// show the logo
		this.screen.setLogoVisible(true);
		this.songList.setVisible(true);
		this.scrollIndicator.setVisible(true);
		repaintLock.unlock();
	}

	private void enterSongSaveState() {

		Logger.log("ViewSongEngine.stateSongSave()");

		// save the song and set state
		RecentSongs.getInstance().add(song);
		// after this, showing the song again offers only the back button.
		this.saved = true;

		repaintLock.lock();
		this.songList.setVisible(false);
		this.scrollIndicator.setVisible(false);

		// notify the user the save was complete
		this.screen.showMessage(resources
				.getString("TID_SAVE_COMPLETE_TXT"));
		this.screen.setContentVisible(true);

		// stop the song list from receiving input
		this.screen.removeInputListener(songList);

		// display the menu and back keys
		this.screen.setButtonLabels(resources
				.getString("GUI_MENU_SK"), resources
				.getString("SM_KEYX_BACK_TXT"));
		this.screen.setButtonsVisible(true, true);

		// change the state
		this.leftKeyState = STATE_SONG;
		// with rightKeyState STATE_SONG_SAVE, back returns to the song view.
		this.rightKeyState = STATE_SONG_SAVE;

		// hide the logo
		this.screen.setLogoVisible(false);
		repaintLock.unlock();
	}

	private void enterSongDeleteState() {

		Logger.log("ViewSongEngine.stateSongDelete()");

		// stop the song list from receiving input, then
		// remove the selected song
		this.screen.removeInputListener(songList);
		// the menu index equals the RecentSongs index, because the list was built in that order.
		RecentSongs.getInstance().removeAt(songList.getSelectedIndex());

		// keep the selection within the shortened list
		selectedIndex = Math.min(songList.getSelectedIndex(), RecentSongs
				.getInstance().size() - 1);

		// show the list again
		this.requestState(STATE_SONG_LIST);
	}

	private void enterQuitState() {

		Logger.log("ViewSongEngine.stateQuit()");

		// remove the logo
		repaintLock.lock();

		this.screen.setLogoVisible(false);

		// release memory associated with this listener
		this.screen.clearInputListeners();
		this.screen.removeComponent(songList);
		this.screen.removeComponent(scrollIndicator);

		// shutdown this mode
		repaintLock.unlock();
		// stop runs after the lock is released, so the lock is not held while this mode shuts
		// down.
		this.stop();
	}

	/**
	 * itemlist reports a chosen item through this callback.
	 */
	public void onActivate(ItemList menu) {

		Logger.log("ViewCongEngine.menuOK()");

		// an item was chosen; load it
		this.requestState(STATE_SONG_LIST_OK);
	}

	public void onDeactivate(ItemList list) {
		return;
	}

	public final void onKeyPressed(int keyCode) {

		if (keyCode == -6) {

			switch (this.leftKeyState) {
			case STATE_SONG:
				this.requestState(STATE_QUIT);
				break;
			case STATE_SONG_LIST_OK:
				list.setIndex(songList.getSelectedIndex());
				break;
			case STATE_SONG_DELETE:
				this.requestState(STATE_SONG_SAVE);
				break;
			}
		} else if (keyCode == -5) {

			switch (this.leftKeyState) {
			case STATE_SONG:
				this.requestState(STATE_QUIT);
				break;
			case STATE_SONG_DELETE:
				this.requestState(STATE_SONG_SAVE);
			}
		} else if (keyCode == -7) {

			// go back
			switch (this.rightKeyState) {
			case STATE_SONG:
				this.requestState(STATE_QUIT);
				break;
			case STATE_SONG_SAVE:
				this.requestState(STATE_SONG);
				break;
			case STATE_QUIT:
				this.requestState(STATE_SONG_LIST);
				break;
			}
		} else if (keyCode == -8) {

			// if we're currently on a menu item, allow them to delete the song
			switch (this.leftKeyState) {
			case STATE_SONG_LIST_OK:
				this.requestState(STATE_SONG_DELETE);
				break;
			}

		} else if (keyCode == -1) {

			// scroll the song details
			switch (this.getState()) {
			case STATE_SONG:
				songList.scrollBy(songList, 0, -10, true);
				break;
			}
		} else if (keyCode == -2) {

			switch (this.getState()) {
			case STATE_SONG:
				songList.scrollBy(songList, 0, 10, true);
				break;
			}
		}
	}

	public void onKeyReleased(int keyCode) {

		// on release, -11 acts exactly like -7 on press.
		if (keyCode == -11) {

			// go back
			switch (this.rightKeyState) {
			case STATE_SONG:
				this.requestState(STATE_QUIT);
				break;
			case STATE_SONG_SAVE:
				this.requestState(STATE_SONG);
				break;
			case STATE_QUIT:
				this.requestState(STATE_SONG_LIST);
				break;
			}
		}
	}

	public void onKeyRepeated(int keyCode) {
		return;
	}

	public void onPointerDragged(int x, int y) {
		return;
	}

	public void onPointerPressed(int x, int y) {
		return;
	}

	public void onPointerReleased(int x, int y) {
		return;
	}

	public final void onHide() {
		return;
	}

	public final void onShow() {
		return;
	}
}
