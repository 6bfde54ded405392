/*
 * Drives the application as the top-level MidletEngine: it owns the MainMenuScreen and the
 * RecursiveLock that child engines share, and moves between splash, menus, help and those
 * children. initialize loads resources and picks the first state: the language list (5) when the
 * strings resource has no active locale, recognition (30) with quick start, else the splash (10).
 * Menu choices start a CaptureEngine, ViewSongEngine or LanguageEngine with this engine as
 * listener; onEngineStop then sends control back to the main menu, or to results when recognition
 * found a track. Key callbacks choose actions from menuState and rightKeyState.
 */
package unnamed;

import com.valdaria.mobile.midlet.music.TrackID;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainEngine extends MidletEngine implements ActionListener, EngineListener, InputListener, ActivationListener
{
   /**
    * Which screen key presses apply to: 10 main menu, 30 help text, 40 first-run language list.
    */
   private int menuState = 0;
   /**
    * 20 lets a -7 press or -11 release quit; 0 disables quitting on the help screen and first-run
    * list.
    */
   private int rightKeyState = 0;
   private ItemList menu = null;
   /**
    * Kept so onEngineStop can tell which child stopped and read the recognized track.
    */
   private CaptureEngine recognizer = null;
   private LanguageEngine languageEngine = null;
   /**
    * Used for both results and history; onEngineStop compares it by identity, so it must hold the
    * engine last started.
    */
   private ViewSongEngine historyEngine = null;
   private ResourceManager localizer = null;
   private RecursiveLock screen = null;
   private ImageBackdrop splashScreen = null;
   private MainMenuScreen mainCanvas = null;

   public MainEngine(EngineListener engineListener, MIDlet midlet)
   {
      super(engineListener, midlet);

      this.screen = new RecursiveLock();
   }

   public final void processState(int nextState)
   {
      switch (nextState)
      {
      case 0:
         initialize();
         break;

      case 10:
         showSplash();
         break;

      case 11:
         afterSplash();
         break;

      case 20:
         buildMainMenu();
         break;

      case 30:
         startRecognition();
         break;

      case 32:
         startResults();
         break;

      case 40:
         startHistory();
         break;

      case 50:
         startLanguageSettings();
         break;

      case 60:
         showHelp();
         break;

      case 70:
         exit();
         break;

      case 5:
         buildLanguageMenu();
         break;

      case 6:
         applyLanguage();
      }

   }

   private void initialize()
   {
      this.localizer = ResourceManager.getInstance();
      // Resources are loaded before any string, color or locale is read, including by the later
      // states.
      this.localizer.load("/resources.properties");
      this.localizer.setLocale("allStrings", TrackID.getLanguage());

      this.mainCanvas = new MainMenuScreen();
      this.mainCanvas.setLock(this.screen);
      this.mainCanvas.setBackgroundColor(this.localizer.getColor("backgroundColor"));

      this.mainCanvas.setFullScreenMode(true);
      this.mainCanvas.setButtonsVisible(false, false);
      this.mainCanvas.setBannerVisible(false);
      this.mainCanvas.setListVisible(false);
      this.mainCanvas.setContentVisible(false);
      Display.getDisplay(getMIDlet()).setCurrent(this.mainCanvas);

      RecentSongs.create("songs", 10);

      StringsResource stringResource = this.localizer.getStringsResource("allStrings");

      String preferredLocale = stringResource.getActiveLocale();
      boolean isFirstRun = false;
      // An empty or missing active locale marks a first run, which asks for a language before
      // anything else.
      if ((preferredLocale == null) || (preferredLocale.equals("")))
      {
         isFirstRun = true;
      }
      else {
         TrackID.setLanguage(preferredLocale);
      }

      // When TrackID.isQuickStart() is set, recognition starts at once and the splash is skipped.
      if (!isFirstRun)
      {
         if (TrackID.isQuickStart()) {
            requestState(30);
         } else {
            requestState(10);
         }
      }
      else {
         requestState(5);
      }
   }

   private void buildLanguageMenu()
   {
      this.menu = null;
      this.menu = new ItemList();

      Vector locales = this.localizer.getLocales();
      TextEntry item = null;
      // Language ids start at 256 so their high byte routes to state 6 in onActivate and the low
      // byte holds the locale index, e.g. the third locale gets 258: 258 & 0xFF00 = 256 and 258 &
      // 0xFF = 2. This holds for up to 256 locales.
      int itemCount = 256;
      for (int i = 0; i < locales.size(); i++)
      {
         item = (TextEntry)locales.elementAt(i);

         // Each locale is made active in turn so that item's label is that locale's own
         // TID_THIS_LANGUAGE string.
         this.localizer.setLocale("allStrings", item.getValue());
         this.menu.addItem(new ImageListItem(this.localizer.getString("TID_THIS_LANGUAGE"), null, itemCount + i));
      }

      this.menu.setCallback(this);

      item = this.localizer.getLocale();
      if (item != null) {
         this.localizer.setLocale("allStrings", item.getValue());
      }

      this.menuState = 40;

      // With right key state 0 and an empty right label, -7 cannot leave the first-run list.
      this.rightKeyState = 0;

      this.screen.lock();
      this.mainCanvas.setItems(this.menu);
      this.mainCanvas.setButtonLabels(this.localizer.getString("GUI_SELECT_SK"), "");
      this.mainCanvas.setButtonsVisible(true, true);
      this.mainCanvas.setBannerVisible(true);
      this.mainCanvas.setListVisible(true);
      this.mainCanvas.setContentVisible(false);
      this.mainCanvas.addInputListener(this);
      this.screen.unlock();
   }

   private void applyLanguage()
   {
      // The low byte gives the locale index set in buildLanguageMenu, e.g. 258 gives 2.
      int languageIndex = this.menu.getCurrentItemId() & 0xFF;

      Vector locales = this.localizer.getLocales();
      TextEntry item = (TextEntry)locales.elementAt(languageIndex);

      this.localizer.setLocale("allStrings", item.getValue());
      StringsResource stringResource = this.localizer.getStringsResource("allStrings");
      // TrackID takes the locale the strings resource reports as active after the switch.
      TrackID.setLanguage(stringResource.getActiveLocale());
      if (TrackID.isQuickStart()) {
         requestState(30);
      } else {
         requestState(10);
      }
   }

   private void showSplash()
   {
      // This engine is the ActionListener; its onAction moves to state 11 once the backdrop acts.
      this.splashScreen = new ImageBackdrop(this, 2000, true);
      this.splashScreen.setBackgroundImage(this.localizer.getImage("splash"));
      ImageResource splashResource = this.localizer.getImageResource("splash");
      splashResource.stop();
      this.splashScreen.setBackgroundColor(this.localizer.getColor("backgroundColor"));
      this.splashScreen.setFullScreenMode(true);
      Display.getDisplay(getMIDlet()).setCurrent(this.splashScreen);
   }

   private void afterSplash()
   {
      Display.getDisplay(getMIDlet()).setCurrent(this.mainCanvas);
      // Help shows once: the flag is cleared so later passes go straight to the main menu.
      if (TrackID.isShowHelp())
      {
         requestState(60);
         TrackID.setShowHelp(false);
      }
      else {
         requestState(20);
      }
   }

   private void buildMainMenu()
   {
      this.menu = null;
      this.menu = new ItemList();
      // The action sits in the high byte, matched in onActivate with & 0xFF00.
      this.menu.addItem(new ImageListItem(this.localizer.getString("TID_START_MUSIC_RECOGNITION_SK"), null, 512));
      this.menu.addItem(new ImageListItem(this.localizer.getString("TID_HISTORY_TXT"), null, 768));
      this.menu.addItem(new ImageListItem(this.localizer.getString("OLP_TOOLS_TXT"), null, 1024));
      this.menu.addItem(new ImageListItem(this.localizer.getString("GUI_INFO_SK"), null, 1280));
      this.menu.setCallback(this);

      // menuState 10 makes -6 copy the highlighted row; rightKeyState 20 lets -7 or a -11 release
      // quit.
      this.menuState = 10;

      this.rightKeyState = 20;

      this.screen.lock();
      this.mainCanvas.setItems(this.menu);
      this.mainCanvas.setButtonLabels(this.localizer.getString("GUI_SELECT_SK"), this.localizer.getString("TID_QUIT_TXT"));
      this.mainCanvas.setButtonsVisible(true, true);
      this.mainCanvas.setBannerVisible(true);
      this.mainCanvas.setListVisible(true);
      this.mainCanvas.setContentVisible(false);
      this.mainCanvas.addInputListener(this);
      this.screen.unlock();
   }

   private void startRecognition()
   {
      this.recognizer = new CaptureEngine(this, getMIDlet(), this.mainCanvas);
      this.recognizer.start();
   }

   private void startResults()
   {
      // Shows the track the finished recognizer produced; only reached from onEngineStop when
      // getTrack is non-null.
      this.historyEngine = new ViewSongEngine(this, getMIDlet(), this.mainCanvas, this.recognizer.getTrack());
      this.historyEngine.start();
   }

   private void startHistory()
   {
      this.historyEngine = new ViewSongEngine(this, getMIDlet(), this.mainCanvas, null);
      this.historyEngine.start();
   }

   private void startLanguageSettings()
   {
      this.languageEngine = new LanguageEngine(this, getMIDlet(), this.mainCanvas);
      this.languageEngine.start();
   }

   private void showHelp()
   {
      // menuState 30 makes -6, -5 or a -11 release return to the main menu; rightKeyState 0 keeps
      // these keys from quitting.
      this.menuState = 30;

      this.rightKeyState = 0;

      this.screen.lock();
      this.mainCanvas.setButtonLabels(this.localizer.getString("GUI_OK_SK"), this.localizer.getString(""));
      this.mainCanvas.setButtonsVisible(true, false);
      this.mainCanvas.setBannerVisible(true);
      this.mainCanvas.setListVisible(false);
      this.mainCanvas.showMessage(this.localizer.getString("TID_MUSIC_RECOGNITION_HLP"));
      this.mainCanvas.setContentVisible(true);
      this.mainCanvas.addInputListener(this);
      this.screen.unlock();
   }

   private void exit()
   {
      stop();
   }

   public final void onAction(TimedCanvas timedCanvas)
   {
      // Called by the splash backdrop; state 11 swaps back to the main canvas.
      requestState(11);
   }

   public void onEngineStart(MidletEngine engine) {}

   public final void onEngineStop(MidletEngine engine)
   {
      if (engine == this.recognizer)
      {
         // A null track returns to the main menu, otherwise state 32 shows it.
         if (this.recognizer.getTrack() != null) {
            requestState(32);
         } else {
            requestState(20);
         }
      }
      else if (engine == this.languageEngine)
      {
         requestState(20);
      }
      else if (engine == this.historyEngine)
      {
         requestState(20);
      }
   }

   public final void onActivate(ItemList itemList)
   {
      Logger.log("MainEngine.menuOk()");
      // Reads the id from this engine's own menu, not the passed list; the high byte picks the
      // action.
      switch (this.menu.getCurrentItemId() & 0xFF00)
      {
      case 256:
         requestState(6);
         break;
      case 512:
         requestState(30);
         break;
      case 768:
         requestState(40);
         break;
      case 1024:
         requestState(50);
         break;
      case 1280:
         requestState(60);
         break;
      case 1536:
         requestState(70);
      }
   }

   public final void onDeactivate(ItemList itemList) {}

   public final void onKeyPressed(int keyCode)
   {
      if (keyCode == -6)
      {
         switch (this.menuState)
         {
         case 30:
            requestState(20);
            break;
         case 10:
            // Copies the row highlighted on screen into the menu's own index.
            this.menu.setIndex(this.mainCanvas.getSelectedIndex());
            break;
         case 40:
            this.menu.setIndex(this.mainCanvas.getSelectedIndex());
         }

      }
      else if (keyCode == -5)
      {
         switch (this.menuState)
         {
         case 30:
            requestState(20);
            break;
         }
      }
      else if (keyCode == -7) {
         // -7 stops the application only from the main menu, where rightKeyState is 20.
         switch (this.rightKeyState)
         {
         case 20:
            requestState(70);
            break;
         case 30:
         case 40:
         }
      }
   }

   public void onKeyReleased(int keyCode)
   {
      // A -11 release is handled by both switches: it quits from the main menu and leaves the help
      // screen.
      if (keyCode == -11) {
         switch (this.rightKeyState)
         {
         case 20:
            requestState(70);
            break;
         case 30:
         case 40:
         }

         switch (this.menuState)
         {
         case 30:
            requestState(20);
            break;
         default:
            break;
         }
      }
   }

   public void onKeyRepeated(int keyCode)
   {
   }

   public void onPointerDragged(int x, int y)
   {
   }

   public void onPointerPressed(int x, int y)
   {
   }

   public void onPointerReleased(int x, int y)
   {
   }

   public void onShow()
   {
   }

   public void onHide()
   {
   }
}
