package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class ApplySettingsTask extends Task {
    private boolean keepText;
    private boolean vibrate;
    private boolean sound;
    private int index;
    private BaseScreen target;

    public ApplySettingsTask(boolean keepText, boolean vibrate, int index, boolean sound, BaseScreen target) {
        super(false);
        this.keepText = keepText;
        this.index = index;
        this.target = target;
        this.vibrate = vibrate;
        this.sound = sound;
    }

    public final void run() {
        boolean indexChanged = this.index != AppSettings.getInstance().getSelectedIndex();
        boolean changed = this.sound ^ AppSettings.getInstance().isHistoryEnabled();

        AppSettings.getInstance().setPassword(this.keepText ? AppSettings.getInstance().resolvePassword() : "");
        AppSettings.getInstance().setRememberLogin(this.keepText);
        AppSettings.getInstance().setSelectedIndex(this.index);
        AppSettings.getInstance().setSoundEnabled(this.vibrate);
        AppSettings.getInstance().setHistoryEnabled(this.sound);
        AppSettings.getInstance().save();

        if (changed) {
            AppSettings.getInstance().requestRepaint(false);
        }

        Task task = indexChanged ? (Task)new ShowPopupTask(this.target) : new ShowScreenTask(this.target);
        PopupScreen popup = new PopupScreen(LanguageManager.getText(0, LanguageManager.msgKey27), 1, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey65), task), null));
        MainCanvas.getInstance().setScreen(popup);
    }
}
