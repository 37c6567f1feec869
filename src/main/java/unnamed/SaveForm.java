/*
 * Form for editing a conversation's topic. It has one text field pre-filled with the
 * conversation's current title, Save on the left soft key and Cancel going back. accept schedules
 * a SaveTopicTask with the entered text.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

public final class SaveForm extends BaseScreen implements CommandReceiver {
   private static MenuCommand saveCommand;
   private static MenuCommand closeCommand;
   private Conversation channel;
   private StatusTimer topicField;

   public SaveForm(Conversation channel) {
      this.channel = channel;
      this.softKeys = new SoftKeyBar(saveCommand, closeCommand);
      this.titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.SET_TOPIC_TITLE), 0);
      this.topicField = new StatusTimer(4, 256, "", LanguageManager.getText(6, 0), LanguageManager.getText(7, 8));
      this.topicField.setText(channel.getTitleField());
      ListView listView = new ListView(new IconPainter(1));
      listView.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
      listView.setItems(new Widget[]{this.topicField});
      this.getContainer().setChildren(new Widget[]{this.titleBar, listView});
   }

   public final void accept(Object object) {
      // Once this form is shown it is the main screen, so getPreviousForm returns the screen that
      // opened it, and the task returns there.
      Task.schedule(new SaveTopicTask(this.channel, this.topicField.getText(), MainCanvas.getInstance().getPreviousForm()));
   }

   static {
      saveCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.SAVE), "SAVE");
      closeCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new BackAction());
   }
}
