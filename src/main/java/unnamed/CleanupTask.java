package unnamed;

import java.util.TimerTask;

final class CleanupTask extends TimerTask {
  private CleanupTask(LogoutTask2 agent) {
  }

  public final void run() {
    AppLifecycle.exitApp();
  }

  CleanupTask(LogoutTask2 agent, CleanupTask task) {
    this(agent);
  }
}
