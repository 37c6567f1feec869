package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class ScreenChangeAction extends Task {

    private int mode;
    private Object controller;

    public ScreenChangeAction(int m) {
        super(false);
        mode = m;
        DebugLog.log("ShowScreensAction(" + mode + ")");
    }

    public ScreenChangeAction(int m, Object l) {
        super(false);
        mode = 9;
        controller = l;
    }

    public final void run() {
        DebugLog.log("run mode = " + mode);

        BaseScreen s = null;
        switch (mode) {
            case 1:
                s = new MainMenuScreen2();
                break;
            case 2:
                s = MainMenuScreen.getInstance();
                break;
            case 3:
                s = new SignInScreen();
                break;
            case 4:
                s = new RegistrationScreen();
                break;
            case 5:
                s = new InfoScreen(LanguageManager.getText(1, LanguageManager.msgKey47), LanguageManager.getText(5, 0), new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey71), new ScreenChangeAction(4)), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey72), new BackAction())));
                break;
            case 6:
                s = new NumberInputScreen();
                break;
            case 7:
                s = SplashScreen.getInstance();
                break;
            case 8:
                s = new CallScreen();
                break;
            case 9:
                s = new EditForm((String) controller);
                break;
            case 10:
                s = new SettingsScreen();
                break;
            case 11:
                s= new InfoScreen(LanguageManager.getText(1, LanguageManager.msgKey56), LanguageManager.getText(5, 3), new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey71), new ScreenChangeAction(12)), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey66), new ScreenActionTask(0))));
                break;
            case 12:
                s = new InfoScreen(LanguageManager.getText(1, LanguageManager.msgKey57), LanguageManager.getText(5, 4), new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey71), new ScreenChangeAction(13)), new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey66), new ScreenActionTask(0))));
                break;
            case 13:
                AppSettings.getInstance().markInitialized();
                AppSettings.getInstance().save();
                s = new MainMenuScreen2();
                break;
            case 14:
                s = new AboutScreen();
                break;
            case 15:
                s = new AddressListScreen();
                break;
        }
        if (s != null) MainCanvas.getInstance().setScreen(s);
    }
}
