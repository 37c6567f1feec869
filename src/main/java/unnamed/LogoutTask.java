/*
 * Task that shows the top view and then asks the configured service to log out.
 */
package unnamed;

public final class LogoutTask extends Task {
   public LogoutTask() {
      super(true);
   }

   public final void run() {
      MainCanvas.getInstance().showTop();
      AppConfig.getInstance().getService().logout(null);
   }
}
