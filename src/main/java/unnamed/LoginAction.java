/*
 * Signs in to the service and routes the outcome to the next screen. run shows a cancellable
 * progress popup, then logs in with either the credentials given to the constructor or those saved
 * in AppSettings, and the service calls onData with the result. On success settings are updated
 * and the main menu follows, possibly behind a notice or link popup; on failure the session is
 * reset and the welcome screen, a link popup or an error popup with help is shown.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class LoginAction extends Task implements DataListener {
    /**
     * True only for the credential constructor; decides whether run reads saved settings and
     * whether onData stores the entered credentials.
     */
    private boolean newCredentials;
    /**
     * Only changes the progress text; the credential constructor leaves it false.
     */
    private boolean register;

    private String user;
    private String password;
    private boolean savePassword;

    public LoginAction(boolean regFlag) {
        super(true);

        register = regFlag;
        newCredentials = false;
    }

    public LoginAction(String skypeName, String pwd, boolean saveFlag) {
        super(true);

        this.user = skypeName;
        this.password = pwd;
        this.savePassword = saveFlag;
        newCredentials = true;
    }

    public final void run() {
        String loginText = register ? LanguageManager.getText(0, LanguageManager.CONNECTING) : LanguageManager.getText(0, LanguageManager.SIGNING_IN);
        // Cancel runs a StartupTask.
        MainCanvas.getInstance().setScreen(new PopupScreen(loginText, PopupScreen.IMAGE_CONNECT, new SoftKeyBar(null, new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new StartupTask()))));
        
        // New credentials clear the stored session first and blank the fallback name until login
        // succeeds.
        if (newCredentials) {
            AppSettings.getInstance().resetSession();
            AppSettings.getInstance().save();
            AppSettings.getInstance().setFallbackName("");
        } else {
            user = AppSettings.getInstance().getSkypeName();
            password = AppSettings.getInstance().getPassword();
        }

        // login to server
        AppConfig.getInstance().getService().login(user, password, (BuddyList) null, (DataListener) this);
    }

    public final void onData(LoginResult result) {
        if (result == null) return;

        LoginResult lgr = result;
        // Results with code 15 cause no screen change.
        if (result.getCode() == 15) return;

        StringBuffer buf = new StringBuffer("ISOK: ");
        buf.append(lgr.isSuccess()).toString();
        (buf = new StringBuffer("STATUS: ")).append(lgr.getCode());
        buf.toString();
        (buf = new StringBuffer("MESSAGE: [")).append(lgr.getText());
        buf.append("]").toString();

        PopupScreen ps = null;
        // A non-blank URL turns the result into a popup whose left key opens it through
        // PlatformRequestTask.
        String link = lgr.getUrl();
        if (lgr.isSuccess()) {
            if (this.newCredentials) {
                // The password is stored only when the user chose to save it; otherwise an empty
                // string is saved.
                AppSettings.getInstance().setCredentials(user, savePassword ? password : "", savePassword);
                AppSettings.getInstance().save();
                AppSettings.getInstance().setFallbackName(user);
            }
           
            // The fallback password is kept for the session even when it is not saved.
            AppSettings.getInstance().setFallbackPassword(this.password);
            AppSettings.getInstance().setLoggedIn(true);
            
            AppSettings.getInstance().beginLogin(lgr.getInNumber(), lgr.getInName());
            
            if (link != null && link.trim().length() > 0) {
                ps = new PopupScreen(lgr.getText(), PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(new MenuCommand(lgr.getCaption(), new PlatformRequestTask(link, true)), new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new ScreenChangeAction(2))));
            } else if (StringUtil.isNotEmpty(lgr.getText())) { 
                ps = new PopupScreen(lgr.getText(), PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new ScreenChangeAction(2)), null));
            } else {
                // With no text to show, the main menu is scheduled directly, followed by
                // OpenUrlTask when ClientConfig reports a new version.
                Task.schedule(new ScreenChangeAction(2));
                if (ClientConfig.getInstance().hasNewVersion()) Task.schedule(new OpenUrlTask());
            }
        } else {
            switch (lgr.getCode()) {
                // Code 23 resets the session and returns to the welcome screen without a popup.
                case 23:
                    resetSession();
                    Task.schedule(new ScreenChangeAction(1));
                    break;
                default:
                    // A failure carrying a link shows only the link popup, and the session is not
                    // reset in that case.
                    if (link != null && link.trim().length() > 0)
                        ps = new PopupScreen(lgr.getText(), PopupScreen.IMAGE_NOTIFY, new SoftKeyBar(new MenuCommand(lgr.getCaption(), new PlatformRequestTask(link, true)), null));
                    else {
                        resetSession();
                        // Code 12 failures skip storing the fallback password; other codes store
                        // it.
                        if (lgr.getCode() != 12) AppSettings.getInstance().setFallbackPassword(this.password);

                        String message = StringUtil.isNotEmpty(lgr.getText()) ? lgr.getText() : "LOGIN ERROR";
                        String helpTitle = LanguageManager.getText(1, LanguageManager.HELP_TITLE);
                        // The help screen's back key returns to the sign-in screen, as the popup's
                        // OK key does.
                        ShowScreenTask showHelp = new ShowScreenTask(new InfoScreen(helpTitle, LanguageManager.getText(5, 1),new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.BACK), new ScreenChangeAction(3)), null)));
                        SoftKeyBar buttons = new SoftKeyBar( new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new ScreenChangeAction(3)),new MenuCommand(LanguageManager.getText(2, LanguageManager.HELP),showHelp));
                        
                        ps = new PopupScreen(message, PopupScreen.IMAGE_ERROR, buttons);
                    }
                    break;
            }
        }
        
        if (ps != null) MainCanvas.getInstance().setScreen(ps);
    }

    /**
     * Unlike the reset in run, this keeps the entered user as the fallback name.
     */
    private void resetSession() {
        AppSettings.getInstance().resetSession();
        AppSettings.getInstance().save();
        AppSettings.getInstance().setFallbackName(user);
    }
}
