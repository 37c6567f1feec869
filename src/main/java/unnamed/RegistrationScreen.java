/*
 * Account creation form: name, password, repeated password and email fields shown in a ListView.
 * Each paint enables the DONE soft key only when all four fields are non-empty. accept schedules a
 * CreateAccountTask with the four values; this screen does not compare the two passwords.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;
import javax.microedition.lcdui.Graphics;

public final class RegistrationScreen extends BaseScreen implements CommandReceiver {
   private StatusTimer nameField;
   private StatusTimer passwordField;
   private StatusTimer confirmPasswordField;
   private StatusTimer emailField;
   /**
    * doneCommand is built by the field initialiser and menuCommand in the static block; both are
    * ready before any constructor runs.
    */
   private static MenuCommand doneCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.DONE), "DONE");
   private static MenuCommand menuCommand;

   public RegistrationScreen() {
      this.softKeys = new SoftKeyBar(null, menuCommand);
      this.titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.CREATE_ACCOUNT_TITLE), 0);
      this.nameField = new StatusTimer(1, 32, "", LanguageManager.getText(0, LanguageManager.CHOOSE_NAME_LABEL), LanguageManager.getText(7, 1));
      this.passwordField = new StatusTimer(2, 20, "", LanguageManager.getText(0, LanguageManager.NEW_PASSWORD_LABEL), LanguageManager.getText(7, 2));
      this.confirmPasswordField = new StatusTimer(2, 20, "", LanguageManager.getText(0, LanguageManager.REPEAT_PASSWORD_LABEL), LanguageManager.getText(7, 3));
      this.emailField = new StatusTimer(5, 321, "", LanguageManager.getText(0, LanguageManager.EMAIL_LABEL), LanguageManager.getText(7, 10));
      ListView list = new ListView(new IconPainter(1));
      list.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
      list.setItems(new Widget[]{this.nameField, this.passwordField, this.confirmPasswordField, this.emailField});
      this.getContainer().setChildren(new Widget[]{this.titleBar, list});
   }

   public final void paintContent(Graphics graphics) {
      // Checked on every paint, so the soft key follows the user's typing without any field
      // listeners.
      if (this.nameField.getText().length() > 0 && this.passwordField.getText().length() > 0 && this.confirmPasswordField.getText().length() > 0 && this.emailField.getText().length() > 0) {
         this.softKeys.leftCommand = doneCommand;
      } else {
         this.softKeys.leftCommand = null;
      }

      super.paintContent(graphics);
   }

   public final void accept(Object command) {
      // Any command that reaches accept starts account creation; the command value is not checked.
      Task.schedule(new CreateAccountTask(this.nameField.getText(), this.passwordField.getText(), this.confirmPasswordField.getText(), this.emailField.getText()));
   }

   static {
      menuCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.MENU), new MenuAction(2));
   }
}
