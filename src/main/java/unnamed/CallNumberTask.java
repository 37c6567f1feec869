/*
 * Starts a call to a phone number: run either schedules a CallAction for the field's text right
 * away or passes key code 6 to the prefilled number field.
 */
package unnamed;

import impl.LanguageManager;

public final class CallNumberTask extends Task {
  private StatusTimer numberField = new StatusTimer(6, 21,
      "",
      LanguageManager.getText(0, LanguageManager.ENTER_PHONE_NUMBER),
      LanguageManager.getText(7, 12));
  private boolean sendImmediately;
  
  public CallNumberTask(String name, boolean sendImmediately) {
    super(false);
    // The name argument prefills the field that run later reads.
    numberField.setText(name);
    this.sendImmediately = sendImmediately;
  }

  public final void run() {
    if (sendImmediately) {
      Task.schedule(new CallAction(2, numberField.getText()));
    } else {
      numberField.handleKey(6);
    }
  }
}
