package unnamed;

import impl.LanguageManager;
import impl.StyleManager;
import javax.microedition.lcdui.Graphics;

public final class RegistrationScreen extends BaseScreen implements Listener2 {
   private StatusTimer nameField;
   private StatusTimer emailField;
   private StatusTimer passwordField;
   private StatusTimer confirmField;
   private static MenuCommand doneCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey79), "DONE");
   private static MenuCommand nextCommand;

   public RegistrationScreen() {
      this.screen = new SoftKeyBar(null, nextCommand);
      this.commandBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.msgKey50), 0);
      this.nameField = new StatusTimer(1, 32, "", LanguageManager.getText(0, LanguageManager.msgKey17), LanguageManager.getText(7, 1));
      this.emailField = new StatusTimer(2, 20, "", LanguageManager.getText(0, LanguageManager.msgKey18), LanguageManager.getText(7, 2));
      this.passwordField = new StatusTimer(2, 20, "", LanguageManager.getText(0, LanguageManager.msgKey19), LanguageManager.getText(7, 3));
      this.confirmField = new StatusTimer(5, 321, "", LanguageManager.getText(0, LanguageManager.msgKey20), LanguageManager.getText(7, 10));
      ListView list;
      (list = new ListView(new IconPainter(1))).setBounds(0, this.commandBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.commandBar.getHeight());
      list.setItems(new Widget[]{this.nameField, this.emailField, this.passwordField, this.confirmField});
      this.getContainer().setChildren(new Widget[]{this.commandBar, list});
   }

   public final void paintContent(Graphics graphics) {
      if (this.nameField.getValue().length() > 0 && this.emailField.getValue().length() > 0 && this.passwordField.getValue().length() > 0 && this.confirmField.getValue().length() > 0) {
         this.screen.leftCommand = doneCommand;
      } else {
         this.screen.leftCommand = null;
      }

      super.paintContent(graphics);
   }

   public final void accept(Object command) {
      Task.schedule(new CreateAccountTask(this.nameField.getValue(), this.emailField.getValue(), this.passwordField.getValue(), this.confirmField.getValue()));
   }

   static {
      nextCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey64), new MenuAction(2));
   }
}
