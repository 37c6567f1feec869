package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

/** Adds a contact through the engine: a Skype Name or a phone number with its name; shows the result, then returns. */
public final class NumberEntryTask extends Task implements OptionListener {
    private String key;
    private String text;
    private boolean isNumber;
    private BaseScreen returnTo;

    public NumberEntryTask(String idOrNumber, String messageOrName, boolean isNumber, BaseScreen returnTo) {
        super(false);
        this.key = idOrNumber;
        this.text = messageOrName;
        this.isNumber = isNumber;
        this.returnTo = returnTo;
    }

    public final void run() {
        MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
        if (isNumber) AppConfig.getService().addNumber(key, text, this);
        else AppConfig.getService().addContact(key, text, this);
    }

    public final void onOption(LocalizedText option) {
        if (option != null && option.getCode() != 15) {
            AppSettings.getInstance().requestRepaint(false);
            SoftKeyBar softKeys = new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new ShowScreenTask(returnTo)), null);
            PopupScreen popup;
            if (option.isSuccess()) {
                String name = isNumber && StringUtil.isNotEmpty(text) ? text : key;
                popup = new PopupScreen(LanguageManager.getFormattedText(0, LanguageManager.ADD_REQUEST_SENT, name), PopupScreen.IMAGE_ADD_CONTACT, softKeys);
            } else {
                popup = new PopupScreen(option.getText(), PopupScreen.IMAGE_ERROR, softKeys);
            }
            MainCanvas.getInstance().setScreen(popup);
        }
    }
}
