package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that, unless the handler has timed out, either logs out
 * (when a logout is pending) or refreshes, and then cancels the handler's timer.
 */
final class PollTask extends TimerTask {

    private LoginHandler owner;

    PollTask(LoginHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!LoginHandler.isTimedOut(owner)) {
            if (MessagingEngine.getInstance().isLoginCanceled()) {
                LoginHandler.cancelLogin(owner);
                LoginHandler.markTimedOut(owner, true);
                LoginHandler.getTimer(owner).cancel();
                cancel();
            } else {
                LoginHandler.startRefresh(owner);
                LoginHandler.getTimer(owner).cancel();
            }
        }
    }
}
