/*
 * Task that swaps the canvas to an app-level screen picked by mode, such as welcome, main menu,
 * sign-in, registration, settings and info screens. Info screens get soft keys holding further
 * ScreenChangeActions, forming chains: accepting the terms leads to registration, and the
 * first-run information screen leads to the emergency-call notice and then to mode 13, which marks
 * settings initialized, saves them and opens the welcome screen. Exit keys on that chain run
 * ScreenActionTask(0). Modes without a case leave the screen unchanged.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class ScreenChangeAction extends Task {

    private int mode;
    /**
     * Set only by the two-argument constructor and cast to String in mode 9, so it must be a
     * String or null.
     */
    private Object phoneNumber;

    public ScreenChangeAction(int m) {
        super(false);
        mode = m;
        DebugLog.log("ShowScreensAction(" + mode + ")");
    }

    /**
     * This constructor always sets mode 9, so the number goes to an edit form.
     */
    public ScreenChangeAction(int m, Object number) {
        super(false);
        mode = 9;
        phoneNumber = number;
    }

    public final void run() {
        DebugLog.log("run mode = " + mode);

        BaseScreen screen = null;
        switch (mode) {
            case 1:
                screen = new WelcomeScreen();
                break;
            case 2:
                screen = MainMenuScreen.getInstance();
                break;
            case 3:
                screen = new SignInScreen();
                break;
            case 4:
                screen = new RegistrationScreen();
                break;
            case 5:
                // Terms screen: accepting opens registration (mode 4), rejecting goes back.
                screen = new InfoScreen(LanguageManager.getText(1, LanguageManager.TERMS_TITLE), LanguageManager.getText(5, 0), new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.ACCEPT), new ScreenChangeAction(4)), new MenuCommand(LanguageManager.getText(2, LanguageManager.REJECT), new BackAction())));
                break;
            case 6:
                screen = new NumberInputScreen();
                break;
            case 7:
                screen = SplashScreen.getInstance();
                break;
            case 8:
                screen = new CallScreen();
                break;
            case 9:
                screen = new EditForm((String) phoneNumber);
                break;
            case 10:
                screen = new SettingsScreen();
                break;
            case 11:
                // Start of the first-run chain: accepting opens the emergency-call notice (mode
                // 12).
                screen= new InfoScreen(LanguageManager.getText(1, LanguageManager.INFORMATION_TITLE), LanguageManager.getText(5, 3), new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.ACCEPT), new ScreenChangeAction(12)), new MenuCommand(LanguageManager.getText(2, LanguageManager.EXIT), new ScreenActionTask(0))));
                break;
            case 12:
                // Accepting leads to mode 13, which completes first-run setup.
                screen = new InfoScreen(LanguageManager.getText(1, LanguageManager.NO_EMERGENCY_CALLS_TITLE), LanguageManager.getText(5, 4), new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.ACCEPT), new ScreenChangeAction(13)), new MenuCommand(LanguageManager.getText(2, LanguageManager.EXIT), new ScreenActionTask(0))));
                break;
            case 13:
                // Saving right after marking makes the first-run flag persist before the welcome
                // screen appears.
                AppSettings.getInstance().markInitialized();
                AppSettings.getInstance().save();
                screen = new WelcomeScreen();
                break;
            case 14:
                screen = new AboutScreen();
                break;
            case 15:
                screen = new AddressListScreen();
                break;
        }
        if (screen != null) MainCanvas.getInstance().setScreen(screen);
    }
}
