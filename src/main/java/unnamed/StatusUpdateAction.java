/*
 * Changes the user's online status: run shows a connecting animation and asks the service, and
 * onOption stores the status in settings and returns to the main screen whatever the result, null
 * included.
 */
package unnamed;

import impl.AppSettings;

public final class StatusUpdateAction extends Task implements OptionListener {
    private int statusCode;

    public StatusUpdateAction(int status) {
        super(false);
        statusCode = status;
    }

    public final void run() {
        MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
        AppConfig.getInstance().getService().setStatus((byte) statusCode, this);
    }

    public final void onOption(LocalizedText result) {
        AppSettings.getInstance().setOnlineStatus(statusCode);
        MainCanvas.getInstance().showMain();
    }
}
