/*
 * Form for adding a number with a name. A title bar sits above a ListView holding a name field and
 * a number field, and the number field can be pre-filled. The left soft key offers Done only while
 * the number passes CallScreen.isValidNumber. accept schedules a NumberEntryTask with the entered
 * values that returns to the main menu screen.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class EditForm extends BaseScreen implements CommandReceiver {
   private static MenuCommand doneCommand;
   private static MenuCommand cancelCommand;
   private StatusTimer phoneNumberField;
   private StatusTimer contactNameField;

   public EditForm() {
      this(null);
   }

   public EditForm(String initialNumber) {
      // Starts with no left command; paintContent supplies one once the number is valid.
      this.softKeys = new SoftKeyBar(null, cancelCommand);
      this.titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.ADD_NUMBER_TITLE), 0);
      this.contactNameField = new StatusTimer(1, 32, "", LanguageManager.getText(7, 11), LanguageManager.getText(7, 11));
      this.phoneNumberField = new StatusTimer(3, 21, "", LanguageManager.getText(7, 12), LanguageManager.getText(7, 12));
      if (initialNumber != null && initialNumber.length() > 0) {
         this.phoneNumberField.setText(initialNumber);
      }

      ListView listView = new ListView(new IconPainter(1));
      // The list fills the full width between the bottom of the title bar and the top of the soft
      // key bar.
      listView.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
      listView.setItems(new Widget[]{this.contactNameField, this.phoneNumberField});
      this.getContainer().setChildren(new Widget[]{this.titleBar, listView});
   }

   public final void paintContent(Graphics g) {
      // Checked again on every paint, so the Done key appears or disappears as the number is
      // typed.
      if (CallScreen.isValidNumber(this.phoneNumberField.getText())) {
         this.softKeys.leftCommand = doneCommand;
      } else {
         this.softKeys.leftCommand = null;
      }

      super.paintContent(g);
   }

   public final void accept(Object object) {
      Task.schedule(new NumberEntryTask(this.phoneNumberField.getText(), this.contactNameField.getText(), true, MainMenuScreen.getInstance()));
   }

   static {
      doneCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.DONE), "DONE");
      cancelCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.BACK), new ScreenChangeAction(2));
   }
}
