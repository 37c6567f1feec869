/*
 * Contact list screen with a type-ahead filter: a title bar plus a MultiSelectPanel that joins a
 * ListRenderer with an InputStrip buffer. The screen is its own ListModel and serves names, ids as
 * subtitles, and status icons from a BuddyList that setBuddyList rebuilds from the typed filter.
 * refreshState reloads the list when a repaint is pending or forced and keeps the focused contact.
 * It shows a popup when the service flag changes and schedules one pending authorization request
 * per call. The CALL command, key 7 and activating a row all call the focused contact.
 */
package unnamed;

import impl.AppSettings;
import impl.KeyCodes;
import impl.LanguageManager;
import impl.StyleManager;
import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends BaseScreen implements CommandReceiver, ListModel {
   /**
    * Created lazily by getInstance; the private constructor prevents other instances.
    */
   private static MainMenuScreen instance;
   private BuddyList items;
   private ListRenderer renderer;
   private InputStrip buffer;
   private MultiSelectPanel menu;
   /**
    * Counts refreshes since reset; the first refresh only records the connection state.
    */
   private int refreshCount;
   private boolean lastConnected;
   /**
    * Shared commands built in the static block. CALL and CLEAR carry strings that accept matches,
    * while options carries a MenuAction.
    */
   private static MenuCommand callCommand;
   private static MenuCommand optionsCommand;
   private static MenuCommand clearCommand;

   public static MainMenuScreen getInstance() {
      if (instance == null) {
         instance = new MainMenuScreen();
      }

      return instance;
   }

   private MainMenuScreen() {
      // The title bar's third argument is 2 when either service feature is on and 0 otherwise.
      boolean isConnected = AppConfig.getInstance().getService().isSkypeOutEnabled() || AppSettings.isChatEnabled();
      this.titleBar = new TitleBar(2, LanguageManager.getText(1, LanguageManager.CONTACTS_TITLE), isConnected ? 2 : 0);
      // The renderer takes this screen as its model, so style 4 applies: icons, subtitles with
      // subtitleOnCursorOnly, and focus. items is still null here, and getItemCount reports that
      // as 0.
      this.renderer = new ListRenderer(this);
      this.buffer = new InputStrip(32);
      this.menu = new MultiSelectPanel(this, this.renderer, this.buffer);
      // The panel fills the space from below the title bar down to the soft key bar.
      this.menu.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
      this.menu.update();
      this.getContainer().setChildren(new Widget[]{this.titleBar, this.menu});
   }

   public final void onEnter(Scene previous, boolean forced) {
      super.onEnter(previous, forced);
      // Input mode is left on forced entries and on any entry not coming from
      // ConnectAnimationScreen, so returning from that screen keeps the typing state.
      if (forced || !(previous instanceof ConnectAnimationScreen)) {
         this.menu.exitInputMode();
      }

      // With false, the list reloads only when a repaint is pending.
      this.refreshState(false);
   }

   public final boolean handleKey(int key) {
      switch (key) {
         case 3:
            if (AppSettings.isChatEnabled()) {
               // Key 3 opens the chat screen action only when chat is enabled, but the key is
               // consumed either way.
               Task.schedule(new ScreenAction(1));
            }

            return true;
         case 7:
            this.callSelected();
            return true;
         default:
            return super.handleKey(key);
      }
   }

   public final Buddy getSelectedItem() {
      // Returns null when no row is focused (negative focus) or the list has not been loaded yet.
      return this.renderer.getFocus() >= 0 && this.items != null ? this.items.get(this.renderer.getFocus()) : null;
   }

   private void callSelected() {
      Buddy selected;
      if ((selected = this.getSelectedItem()) != null) {
         Task.schedule(new CallAction(selected));
      }
   }

   public final void setBuddyList(String filter) {
      // Flag on with show-all gives MODE_4, flag on without it gives MODE_0, and flag off gives
      // MODE_3.
      Mode mode = AppConfig.getInstance().getService().isSkypeOutEnabled() ? (AppSettings.getInstance().isShowAllContacts() ? Mode.MODE_4 : Mode.MODE_0) : Mode.MODE_3;
      this.items = AppConfig.getInstance().getService().filterContacts(mode, filter);
      // load runs after items is replaced, so the renderer reads the new count and rows from this
      // model.
      this.renderer.load();
      // The call soft key is offered only when the filter leaves at least one contact.
      if (this.items.size() > 0) {
         this.softKeys.leftCommand = callCommand;
      } else {
         this.softKeys.leftCommand = null;
      }
   }

   public final void setClearSoftKeys() {
      // On devices with a hardware clear key the right soft key is left unchanged.
      if (!KeyCodes.hasClearKey()) {
         this.softKeys.rightCommand = clearCommand;
      }

   }

   public final void setOptionsSoftKeys() {
      if (!KeyCodes.hasClearKey()) {
         this.softKeys.rightCommand = optionsCommand;
      }

   }

   public final void accept(Object command) {
      if (command.equals("CALL")) {
         this.callSelected();
      } else if (!KeyCodes.hasClearKey() && command.equals("CLEAR")) {
         this.menu.deleteLastChar();
      }

   }

   public final int getListStyle() {
      return 4;
   }

   public final int getItemCount() {
      return this.items == null ? 0 : this.items.size();
   }

   public final String getTitle(int index) {
      return this.items.get(index).getName();
   }

   public final String getSubtitle(int index) {
      // The contact id is shown as the subtitle.
      return this.items.get(index).getId();
   }

   public final Image getIcon(int index) {
      return StatusIcons.getStatusIcon(this.items.get(index).getStatus());
   }

   public final int getIconHeight() {
      // The icon height for every row is measured from the status-0 icon.
      return StatusIcons.getStatusIcon(0).getHeight();
   }

   public final boolean isSelected(int index) {
      // Style 4 has no check boxes, so no row is ever selected.
      return false;
   }

   /**
    * Activating a row calls the focused contact and reports the action as handled.
    */
   public final boolean toggle(int index) {
      this.callSelected();
      return true;
   }

   public final boolean hasExtra(int index) {
      return false;
   }

   public final Image getExtraIcon(int index) {
      return null;
   }

   public final void reset() {
      this.refreshCount = 0;
      // Also replaces the soft key bar with one holding only the options command, which drops the
      // call command until setBuddyList runs again.
      this.softKeys = new SoftKeyBar(null, optionsCommand);
   }

   public final void clearItems() {
      this.items = null;
      this.renderer.reset();
   }

   public final boolean isVisible() {
      return MainCanvas.getInstance().getCurrentScreen().equals(this);
   }

   public final void refreshState(boolean force) {
      // consumeRepaintPending is evaluated first, so the pending flag is consumed even when force
      // is true.
      if (AppSettings.getInstance().consumeRepaintPending() || force) {
         ++this.refreshCount;
         boolean connected = AppConfig.getInstance().getService().isSkypeOutEnabled();
         if (this.refreshCount == 1) {
            this.lastConnected = connected;
         } else if (connected != this.lastConnected) {
            this.lastConnected = connected;
            String message = connected ? LanguageManager.getText(0, LanguageManager.SKYPEOUT_ENABLED) : LanguageManager.getText(0, LanguageManager.SKYPEOUT_DISABLED);
            MainCanvas.getInstance().setScreen(new PopupScreen(message, PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new DismissAction()), null)));
            AppSettings.getInstance().requestRepaint(false);
            return;
         }

         // Focus and scroll position are saved only when a contact is focused, so they can be
         // restored after the reload.
         Buddy selected = this.getSelectedItem();
         String selectedId = null;
         int focus = 0;
         int scrollPos = 0;
         if (selected != null) {
            selectedId = selected.getId();
            focus = this.renderer.getFocus();
            scrollPos = this.renderer.getScrollPos();
         }

         // The reload uses the text currently typed in the panel as its filter.
         this.setBuddyList(this.menu.getInputText());
         if (selectedId != null) {
            // look up the previously selected contact in the reloaded list
            int count = this.items.size();
            int index = -1;
            for (int i = 0; i < count; ++i) {
               if (this.items.get(i).getId().equals(selectedId)) {
                  index = i;
                  break;
               }
            }

            // When the contact is found at a positive index, the renderer scrolls to it. If the
            // index equals the old focus, the saved scroll position is applied again so the view
            // does not move; a contact at row 5 before and after keeps its exact offset.
            if (index > 0) {
               this.renderer.scrollTo(index);
               if (index == focus) {
                  this.renderer.scrollToPosition(scrollPos);
               }
            }
         }
      }

      // This runs on every call, even without a reload. Any exception from the authorization check
      // is swallowed so the title bar still refreshes.
      try {
         if (AppConfig.getInstance().getService().hasAuthRequest()) {
            PendingItem pending = AppConfig.getInstance().getService().nextAuthRequest();
            (new StringBuffer("********************************** AUTHORIZATION REQUEST: ")).append(pending).toString();
            Task.schedule(new AuthFlowAction(1, pending));
         }
      } catch (Exception e) {
      }

      this.titleBar.refresh();
   }

   static {
      callCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CALL), "CALL");
      optionsCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.MENU), new MenuAction(4));
      clearCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CLEAR), "CLEAR");
   }
}
