package unnamed;

import impl.AppSettings;
import impl.LanguageManager;
import impl.StyleManager;

/**
 * Settings form exposing persisted preferences.
 */
public final class SettingsScreen extends BaseScreen implements CommandReceiver {

    /**
     * Labels are resolved once when the class loads. The array order defines the index values read
     * and written below.
     */
    private static String[] signInLabels = {LanguageManager.getText(0, LanguageManager.SIGN_IN_MANUALLY), LanguageManager.getText(0, LanguageManager.SIGN_IN_AT_START)};
    private static String[] soundLabels = {LanguageManager.getText(0, LanguageManager.ENABLED), LanguageManager.getText(0, LanguageManager.DISABLED)};
    private static String[] abroadLabels = {LanguageManager.getText(0, LanguageManager.SHOW_ALL), LanguageManager.getText(0, LanguageManager.ONLY_INTERNATIONAL)};
    private static MenuCommand saveButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.SAVE), "SAVE");
    private static MenuCommand cancelButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new BackAction());

    private ChoiceField signInChoice;
    private ChoiceField languageChoice;
    private ChoiceField soundChoice;
    private ChoiceField abroadChoice;

    public SettingsScreen() {
        this.softKeys = new SoftKeyBar(saveButton, cancelButton);
        this.titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.SETTINGS_TITLE), 0);

        // Build fields
        int signInIndex = AppSettings.getInstance().getRememberLogin() ? 1 : 0;
        // Remember-login maps to index 1, the sign-in-at-start label.
        signInChoice = new ChoiceField(false, signInLabels, signInIndex, LanguageManager.getText(0, LanguageManager.SIGN_ME_IN));
        // Inverted: sound enabled is index 0.
        int soundIndex = AppSettings.getInstance().isSoundEnabled() ? 0 : 1;
        soundChoice = new ChoiceField(false, soundLabels, soundIndex, LanguageManager.getText(0, LanguageManager.AUDIO_NOTIFICATIONS));
        // Show-all is index 0 and international-only is index 1.
        int abroadIndex = AppSettings.getInstance().isShowAllContacts() ? 0 : 1;
        abroadChoice = new ChoiceField(false, abroadLabels, abroadIndex, LanguageManager.getText(0, LanguageManager.CONTACTS_ABROAD));
        int langIndex = AppSettings.getInstance().getLanguageIndex();
        languageChoice = new ChoiceField(true, LanguageManager.languageNames, langIndex, LanguageManager.getText(0, LanguageManager.LANGUAGE_LABEL));

        // Wrap in list
        ListView listView = new ListView(new IconPainter(1));
        listView.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());
        // The display order differs from construction order: language is shown third.
        listView.setItems(new Widget[]{
                signInChoice, soundChoice, languageChoice, abroadChoice
        });
        getContainer().setChildren(new Widget[]{titleBar, listView});
    }

    /**
     * Persists the chosen options.
     */
    public final void accept(Object c) {
        // The command argument is ignored. The mapping mirrors the constructor: sign-in index 1,
        // sound index 0 and abroad index 0 each mean true.
        Task.schedule(new ApplySettingsTask(
                signInChoice.getIndex() == 1,
                soundChoice.getIndex() == 0,
                languageChoice.getIndex(),
                abroadChoice.getIndex() == 0,
                MainCanvas.getInstance().getPreviousForm()
        ));
    }
}
