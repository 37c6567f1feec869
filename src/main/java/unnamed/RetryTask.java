package unnamed;

import impl.LanguageManager;

/**
 * A staged task that re-runs itself as the Yes command: an unread warning, then a confirmation,
 * then the action.
 */
public final class RetryTask extends Task {
   private Conversation chat;
   private BaseScreen nextScreen;
   private boolean confirm;
   private boolean allChats;
   private boolean checkUnread;

   public RetryTask(Conversation chat, BaseScreen nextScreen, boolean confirm, boolean allChats) {
      super(false);
      this.chat = chat;
      this.nextScreen = nextScreen;
      this.confirm = confirm;
      this.allChats = allChats;
      this.checkUnread = true;
   }

   public final void run() {
      // The flag is cleared before the popup, so pressing Yes moves on to the next stage.
      if (this.checkUnread && this.hasUnreadChats()) {
         this.checkUnread = false;
         MainCanvas.getInstance().setScreen(new PopupScreen(LanguageManager.getText(6, 6), PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.YES), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.NO), new DismissAction()))));
      } else {
         String message;
         if (this.confirm) {
            // Cleared before asking, so the Yes press performs the action.
            this.confirm = false;
            if (this.allChats) {
               message = LanguageManager.getText(6, 4);
               MainCanvas.getInstance().setScreen(new PopupScreen(message, PopupScreen.IMAGE_QUESTION, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.YES), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.NO), new DismissAction()))));
            } else {
               message = LanguageManager.getText(6, 2);
               MainCanvas.getInstance().setScreen(new PopupScreen(message, PopupScreen.IMAGE_QUESTION, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.YES), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.NO), new DismissAction()))));
            }
         } else {
            // In all-chats mode every chat is refreshed; otherwise only this conversation is
            // removed.
            if (this.allChats) {
               ChatManager.getInstance().refreshAll();
            } else {
               ChatManager.getInstance().removeConversation(this.chat);
            }

            if (this.nextScreen != null) {
               Task.schedule(new ShowScreenTask(this.nextScreen));
            }
         }

      }
   }

   private boolean hasUnreadChats() {
      if (this.allChats) {
         ChatRoomList rooms;
         // No visible room list counts as nothing unread.
         if ((rooms = MessagingEngine.getInstance().getVisibleRooms()) == null) {
            return false;
         } else {
            for(int i = 0; i < rooms.getCount(); ++i) {
               Conversation room = rooms.getRoom(i);
               ChatHistory history = ChatManager.getInstance().historyFor(room);
               if (history != null && history.hasUnread()) {
                  return true;
               }
            }

            return false;
         }
      } else if (this.chat == null) {
         return false;
      } else {
         try {
            // A chat with no history throws here, which counts as nothing unread.
            return ChatManager.getInstance().historyFor(this.chat).hasUnread();
         } catch (NullPointerException e) {
            return false;
         }
      }
   }
}
