/*
 * Runs the settings screen as a MidletEngine state machine on the MainMenuScreen and RecursiveLock
 * it shares with its creator. It shows a quick-start toggle and the current language, reads and
 * writes both through TrackID, and reloads the strings through ResourceManager after a language
 * change. Every screen update happens between lock and unlock of the shared lock. When state 40
 * stops it, its EngineListener gets onEngineStop from the engine thread.
 */
package unnamed;

import com.valdaria.mobile.midlet.music.TrackID;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * States: 0 initialize, 10 rebuild menu, 20 next language, 30 toggle TrackID quick start, 40 stop.
 * Every action returns through state 10 to redraw the menu.
 */
public class LanguageEngine extends MidletEngine implements ActivationListener, InputListener
{
   /**
    * Set to 20 once the menu is built, which makes -6 copy the highlighted row into the menu.
    */
   private int leftKeyState = 10;
   /**
    * Set to 30 once the menu is built, which makes a -7 press or -11 release stop the engine.
    */
   private int rightKeyState = 10;
   public ItemList menu = null;
   private MainMenuScreen display = null;
   private ResourceManager localizer = null;
   /**
    * Which row buildMenu highlights: 10 picks the first row after a toggle, 20 the second after a
    * language change.
    */
   private int languageState = 10;
   private RecursiveLock frameController = null;

   public LanguageEngine(EngineListener engineListener, MIDlet midlet, MainMenuScreen display)
   {
      super(engineListener, midlet);

      this.display = display;
      this.frameController = display.getLock();
   }

   public final void processState(int state)
   {
      switch (state)
      {
      case 0:
         initialize();
         break;
      case 10:
         buildMenu();
         break;
      case 20:
         nextLanguage();
         break;
      case 30:
         toggleSetting();
         break;
      case 40:
         exit();
      }
   }


   private void initialize()
   {
      this.frameController = this.display.getLock();
      // Drops input listeners left by the previous owner of the shared screen before buildMenu
      // registers this engine.
      this.display.clearInputListeners();

      this.localizer = ResourceManager.getInstance();
      requestState(10);
   }


   private void buildMenu()
   {
      this.menu = null;
      this.menu = new ItemList();

      // onActivate dispatches on these item ids. Id 10 toggles the setting (state 30) and id 20
      // cycles the language (state 20).
      String label = this.localizer.getString("TID_QUICK_START_TXT") + ": ";
      if (TrackID.isQuickStart()) {
         label = label + this.localizer.getString("GUI_ON_TXT");
      }
      else {
         label = label + this.localizer.getString("GUI_OFF_TXT");
      }
      this.menu.addItem(new ImageListItem(label, null, 10));

      label = this.localizer.getString("MENU_LANGUAGE_TXT") + ": " + this.localizer.getString("TID_THIS_LANGUAGE");
      this.menu.addItem(new ImageListItem(label, null, 20));

      this.menu.setCallback(this);

      this.leftKeyState = 20;
      this.rightKeyState = 30;

      this.frameController.lock();
      this.display.setItems(this.menu);
      this.display.setButtonLabels(this.localizer.getString("GUI_SELECT_SK"), this.localizer.getString("SM_KEYX_BACK_TXT"));
      this.display.setButtonsVisible(true, true);
      this.display.setBannerVisible(true);
      this.display.setListVisible(true);
      this.display.setContentVisible(false);
      this.display.addInputListener(this);

      switch (this.languageState)
      {
      case 10:
         this.display.setSelectedIndex(0);
         break;
      case 20:
         this.display.setSelectedIndex(1);
         break;
      case 30:
         this.display.setSelectedIndex(2);
      }

      this.frameController.unlock();
   }

   private void toggleSetting()
   {
      TrackID.setQuickStart(!TrackID.isQuickStart());
      this.languageState = 10;
      requestState(10);
   }

   private void nextLanguage()
   {
      Vector locales = this.localizer.getLocales();

      int currentLocale = -1;
      String preferredLocale = TrackID.getLanguage();

      // 'local' means follow the device: the microedition.locale property with '-' turned to '_',
      // e.g. en-US becomes en_US, so it can match the locale values compared below.
      if (preferredLocale.equalsIgnoreCase("local"))
      {
         preferredLocale = System.getProperty("microedition.locale");
         if (preferredLocale != null) {
            preferredLocale = preferredLocale.replace('-', '_');
         }
      }

      if (preferredLocale != null)
      {
         // No break: if several locales match, the last one wins.
         for (int i = 0; i < locales.size(); i++) {
            if (preferredLocale.equalsIgnoreCase(((TextEntry)locales.elementAt(i)).getValue().replace('-', '_')))
            {
               currentLocale = i;
            }
         }
      }
      else
      {
         currentLocale = 0;
      }

      // An unmatched or missing locale counts as index 0, so the next one chosen is index 1.
      if (currentLocale == -1) {
         currentLocale = 0;
      }

      // Advance and wrap: with three locales, a match at index 2 gives 3 % 3 = 0, back to the
      // first locale.
      currentLocale++;
      TrackID.setLanguage(((TextEntry)locales.elementAt(currentLocale % locales.size())).getValue());
      // Reloads the strings for the new language before the menu is rebuilt in state 10, so its
      // labels use it.
      this.localizer.setLocale("allStrings", TrackID.getLanguage());
      this.languageState = 20;
      requestState(10);
   }

   private void exit()
   {
      stop();
   }

   public final void onActivate(ItemList itemList)
   {
      switch (itemList.getCurrentItemId())
      {
      case 10:
         requestState(30);
         break;
      case 20:
         requestState(20);
         break;
      case 30:
         requestState(40);
      }
   }

   public final void onDeactivate(ItemList itemList) {}

   public final void onKeyPressed(int keyCode)
   {
      if (keyCode == -6) {
         switch (this.leftKeyState)
         {
         case 20:
            // Copies the row highlighted on screen into the menu's own index.
            this.menu.setIndex(this.display.getSelectedIndex());
            break;
         case 30:
         }
      } else if (keyCode == -7) {
         switch (this.rightKeyState)
         {
         case 30:
            requestState(40);
            break;
         case 20:
         case 10:
         }
      }
   }

   public void onKeyReleased(int keyCode)
   {
      // Releasing -11 stops the engine like a -7 press.
      if (keyCode == -11) {
         switch (this.rightKeyState)
         {
         case 30:
            requestState(40);
            break;
         case 20:
         case 10:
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
