/*
 * Timer task whose run exits the app; the SignOutTask argument goes unused.
 */
package unnamed;

import java.util.TimerTask;

final class CleanupTask extends TimerTask {
  private CleanupTask(SignOutTask agent) {
  }

  public final void run() {
    AppLifecycle.exitApp();
  }

  CleanupTask(SignOutTask agent, CleanupTask task) {
    this(agent);
  }
}
