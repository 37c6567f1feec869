package unnamed;

import impl.LanguageManager;

public final class RetryTask extends Task {
   private Conversation request;
   private BaseScreen nextScreen;
   private boolean firstRun;
   private boolean useBuddyList;
   private boolean pending;

   public RetryTask(Conversation request, BaseScreen nextScreen, boolean firstRun, boolean useBuddyList) {
      super(false);
      this.request = request;
      this.nextScreen = nextScreen;
      this.firstRun = firstRun;
      this.useBuddyList = useBuddyList;
      this.pending = true;
   }

   public final void run() {
      if (this.pending && this.hasPendingAccount()) {
         this.pending = false;
         MainCanvas.getInstance().setScreen(new PopupScreen(LanguageManager.getText(6, 6), PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey69), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey70), new DismissAction()))));
      } else {
         String message;
         if (this.firstRun) {
            this.firstRun = false;
            if (this.useBuddyList) {
               message = LanguageManager.getText(6, 4);
               MainCanvas.getInstance().setScreen(new PopupScreen(message, PopupScreen.IMAGE_QUESTION, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey69), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey70), new DismissAction()))));
            } else {
               message = LanguageManager.getText(6, 2);
               MainCanvas.getInstance().setScreen(new PopupScreen(message, PopupScreen.IMAGE_QUESTION, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey69), this), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey70), new DismissAction()))));
            }
         } else {
            if (this.useBuddyList) {
               ChatManager.getInstance().refreshAll();
            } else {
               ChatManager.getInstance().removeConversation(this.request);
            }

            if (this.nextScreen != null) {
               Task.schedule(new ShowScreenTask(this.nextScreen));
            }
         }

      }
   }

   private boolean hasPendingAccount() {
      if (this.useBuddyList) {
         ChatRoomList rooms;
         if ((rooms = MessagingEngine.getInstance().getSession()) == null) {
            return false;
         } else {
            for(int i = 0; i < rooms.getCount(); ++i) {
               Conversation room = rooms.getRoom(i);
               ChatHistory history = ChatManager.getInstance().historyFor(room);
               if (history != null && history.isDirty()) {
                  return true;
               }
            }

            return false;
         }
      } else if (this.request == null) {
         return false;
      } else {
         try {
            return ChatManager.getInstance().historyFor(this.request).isDirty();
         } catch (NullPointerException e) {
            return false;
         }
      }
   }
}
