package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class EditForm extends BaseScreen implements Listener2 {
   private static MenuCommand doneCommand;
   private static MenuCommand cancelCommand;
   private StatusTimer nameField;
   private StatusTimer numberField;

   public EditForm() {
      this((String)null);
   }

   public EditForm(String initialName) {
      this.screen = new SoftKeyBar((MenuCommand)null, cancelCommand);
      this.commandBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.msgKey53), 0);
      this.numberField = new StatusTimer(1, 32, "", LanguageManager.getText(7, 11), LanguageManager.getText(7, 11));
      this.nameField = new StatusTimer(3, 21, "", LanguageManager.getText(7, 12), LanguageManager.getText(7, 12));
      if (initialName != null && initialName.length() > 0) {
         this.nameField.setText(initialName);
      }

      ListView listView = new ListView(new IconPainter(1));
      listView.setBounds(0, this.commandBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.commandBar.getHeight());
      listView.setItems(new Widget[]{this.numberField, this.nameField});
      this.getContainer().setChildren(new Widget[]{this.commandBar, listView});
   }

   public final void paintContent(Graphics g) {
      if (CallScreen.isValidNumber(this.nameField.getText())) {
         this.screen.leftCommand = doneCommand;
      } else {
         this.screen.leftCommand = null;
      }

      super.paintContent(g);
   }

   public final void accept(Object object) {
      Task.schedule(new NumberEntryTask(this.nameField.getText(), this.numberField.getText(), true, MainMenuScreen.getInstance()));
   }

   static {
      doneCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey79), "DONE");
      cancelCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey63), new ScreenChangeAction(2));
   }
}
