/*
 * Applies the settings screen's choices. It compares the new language and contact-display values
 * with the stored ones, writes every value into AppSettings and saves. It then shows a "saved"
 * popup whose OK command runs a follow-up task toward the target screen.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class ApplySettingsTask extends Task {
    private boolean rememberLogin;
    private boolean soundEnabled;
    private boolean historyEnabled;
    private int languageIndex;
    private BaseScreen target;

    public ApplySettingsTask(boolean rememberLogin, boolean soundEnabled, int languageIndex, boolean historyEnabled, BaseScreen target) {
        super(false);
        this.rememberLogin = rememberLogin;
        this.languageIndex = languageIndex;
        this.target = target;
        this.soundEnabled = soundEnabled;
        this.historyEnabled = historyEnabled;
    }

    public final void run() {
        // Both change flags are read before the setters below overwrite the stored values; read
        // afterwards, they would always be false.
        boolean languageChanged = this.languageIndex != AppSettings.getInstance().getLanguageIndex();
        boolean historyChanged = this.historyEnabled ^ AppSettings.getInstance().isShowAllContacts();

        // The stored password is kept only when login is remembered; otherwise an empty string
        // replaces it.
        AppSettings.getInstance().setPassword(this.rememberLogin ? AppSettings.getInstance().resolvePassword() : "");
        AppSettings.getInstance().setRememberLogin(this.rememberLogin);
        AppSettings.getInstance().setLanguageIndex(this.languageIndex);
        AppSettings.getInstance().setSoundEnabled(this.soundEnabled);
        AppSettings.getInstance().setShowAllContacts(this.historyEnabled);
        AppSettings.getInstance().save();

        if (historyChanged) {
            AppSettings.getInstance().requestRepaint(false);
        }

        // A language change routes OK through ShowPopupTask and any other case through
        // ShowScreenTask, both aimed at the same target.
        Task task = languageChanged ? (Task)new ShowPopupTask(this.target) : new ShowScreenTask(this.target);
        PopupScreen popup = new PopupScreen(LanguageManager.getText(0, LanguageManager.SAVED), PopupScreen.IMAGE_OK, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), task), null));
        MainCanvas.getInstance().setScreen(popup);
    }
}
