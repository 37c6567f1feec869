package unnamed;

import impl.LanguageManager;

public final class SendTask2 extends Task {
  private StatusTimer sender = new StatusTimer(6, 21,
      "",
      LanguageManager.getText(0, LanguageManager.msgKey24),
      LanguageManager.getText(7, 12));
  private boolean sendImmediately;
  
  public SendTask2(String name, boolean sendImmediately) {
    super(false);
    sender.setText(name);
    this.sendImmediately = sendImmediately;
  }

  public final void run() {
    if (sendImmediately) {
      Task.schedule(new CallAction(2, sender.getText()));
    } else {
      sender.setState(6);
    }
  }
}
