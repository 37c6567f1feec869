package unnamed;

import impl.AppSettings;
import impl.LanguageManager;
import impl.StyleManager;

/**
 * Settings form exposing persisted preferences.
 */
public final class SettingsScreen extends BaseScreen implements Listener2 {

    private static String[] onOffLabels = {LanguageManager.getText(0, LanguageManager.msgKey29), LanguageManager.getText(0, LanguageManager.msgKey30)};
    private static String[] alertLabels = {LanguageManager.getText(0, LanguageManager.msgKey43), LanguageManager.getText(0, LanguageManager.msgKey44)};
    private static String[] sortLabels = {LanguageManager.getText(0, LanguageManager.msgKey41), LanguageManager.getText(0, LanguageManager.msgKey42)};
    private static MenuCommand saveButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey75), "SAVE");
    private static MenuCommand cancelButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey74), new BackAction());

    private ChoiceField notifyChoice;
    private ChoiceField soundChoice;
    private ChoiceField vibrateChoice;
    private ChoiceField historyChoice;

    public SettingsScreen() {
        this.screen = new SoftKeyBar(saveButton, cancelButton);
        this.commandBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.msgKey55), 0);

        // Build fields
        int notifyIndex = AppSettings.getInstance().getRememberLogin() ? 1 : 0;
        notifyChoice = new ChoiceField(false, onOffLabels, notifyIndex, LanguageManager.getText(0, LanguageManager.msgKey28));
        int soundIndex = AppSettings.getInstance().isSoundEnabled() ? 0 : 1;
        vibrateChoice = new ChoiceField(false, alertLabels, soundIndex, LanguageManager.getText(0, LanguageManager.msgKey45));
        int historyIndex = AppSettings.getInstance().isHistoryEnabled() ? 0 : 1;
        historyChoice = new ChoiceField(false, sortLabels, historyIndex, LanguageManager.getText(0, LanguageManager.msgKey39));
        int langIndex = AppSettings.getInstance().getSelectedIndex();
        soundChoice = new ChoiceField(true, LanguageManager.languageNames, langIndex, LanguageManager.getText(0, LanguageManager.msgKey31));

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
        Task.schedule(new ApplySettingsTask(
                notifyChoice.getIndex() == 1,
                vibrateChoice.getIndex() == 0,
                soundChoice.getIndex(),
                historyChoice.getIndex() == 0,
                MainCanvas.getInstance().getPreviousForm()
        ));
    }
}
