package unnamed;

import impl.AppSettings;
import impl.LanguageManager;
import impl.StyleManager;

/**
 * Settings form exposing persisted preferences.
 */
public final class SettingsScreen extends BaseScreen implements AcceptListener {

    private static String[] onOffLabels = {LanguageManager.getText(0, LanguageManager.NOTIFY_OPTION_OFF), LanguageManager.getText(0, LanguageManager.NOTIFY_OPTION_ON)};
    private static String[] alertLabels = {LanguageManager.getText(0, LanguageManager.VIBRATE_OPTION_ON), LanguageManager.getText(0, LanguageManager.VIBRATE_OPTION_OFF)};
    private static String[] sortLabels = {LanguageManager.getText(0, LanguageManager.HISTORY_OPTION_ON), LanguageManager.getText(0, LanguageManager.HISTORY_OPTION_OFF)};
    private static MenuCommand saveButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.SAVE_LABEL), "SAVE");
    private static MenuCommand cancelButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL_LABEL), new BackAction());

    private ChoiceField notifyChoice;
    private ChoiceField soundChoice;
    private ChoiceField vibrateChoice;
    private ChoiceField historyChoice;

    public SettingsScreen() {
        this.softKeys = new SoftKeyBar(saveButton, cancelButton);
        this.commandBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.SETTINGS_TITLE), 0);

        // Build fields
        int notifyIndex = AppSettings.getInstance().getRememberLogin() ? 1 : 0;
        notifyChoice = new ChoiceField(false, onOffLabels, notifyIndex, LanguageManager.getText(0, LanguageManager.NOTIFY_TITLE));
        int soundIndex = AppSettings.getInstance().isSoundEnabled() ? 0 : 1;
        vibrateChoice = new ChoiceField(false, alertLabels, soundIndex, LanguageManager.getText(0, LanguageManager.VIBRATE_TITLE));
        int historyIndex = AppSettings.getInstance().isHistoryEnabled() ? 0 : 1;
        historyChoice = new ChoiceField(false, sortLabels, historyIndex, LanguageManager.getText(0, LanguageManager.HISTORY_TITLE));
        int langIndex = AppSettings.getInstance().getSelectedIndex();
        soundChoice = new ChoiceField(true, LanguageManager.languageNames, langIndex, LanguageManager.getText(0, LanguageManager.LANGUAGE_TITLE));

        // Wrap in list
        ListView listView = new ListView(new IconPainter(1));
        listView.setBounds(0, commandBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - commandBar.getHeight());
        listView.setItems(new Widget[]{
                notifyChoice, vibrateChoice, soundChoice, historyChoice
        });
        getContainer().setChildren(new Widget[]{commandBar, listView});
    }

    /**
     * Persists the chosen options.
     */
    public final void accept(Object c) {
        Task.schedule(new SaveSettingsTask(
                notifyChoice.getIndex() == 1,
                vibrateChoice.getIndex() == 0,
                soundChoice.getIndex(),
                historyChoice.getIndex() == 0,
                MainCanvas.getInstance().getPreviousForm()
        ));
    }
}
