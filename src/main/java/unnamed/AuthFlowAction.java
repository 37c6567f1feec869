/*
 * Drives the steps of answering an incoming contact authorization request: mode 1 shows the
 * request popup, mode 2 shows the attached message, and modes 3 and 4 send an accept or reject
 * answer. Each popup's soft keys hold new AuthFlowAction instances for the next mode with the same
 * PendingItem, so the flow advances as the user presses keys. When sending an answer, the instance
 * passes itself to answerAuthRequest as the listener, and onOption then shows the outcome. With a
 * null item only mode 1 runs, taking the next pending request from the service once a session key
 * exists.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

public final class AuthFlowAction extends Task implements OptionListener {
    /**
     * Step selector: 1 request popup, 2 message popup, 3 accept, 4 reject; any other value makes
     * run do nothing.
     */
    private int mode;
    private PendingItem contact;

    public AuthFlowAction(int m, PendingItem item) {
        super(false);
        mode = m;
        contact = item;
    }

    public final void run() {
        // A null item is allowed only in mode 1, which fetches one from the service; other modes
        // return at once, as does mode 1 when there is no session key.
        if (contact == null) {
            if (mode != 1) return;
            
            if (!AppConfig.getInstance().getService().hasSessionKey()) {
                return;
            }
            
            contact = AppConfig.getInstance().getService().nextAuthRequest();
        }

        SoftKeyBar actions;
        PopupScreen popup;
        
        switch (mode) {
            case 1:
                actions = null;
                // When the request carries text, the left key opens mode 2 to read it and the
                // right key opens the item menu (MenuAction type 6); without text, accept and
                // reject are offered directly.
                if (StringUtil.isNotEmpty(contact.getText()))
                    actions = new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.VIEW), new AuthFlowAction(2, contact)),
                    new MenuCommand(LanguageManager.getText(2, LanguageManager.MENU), new MenuAction(6, contact)));
                else
                    actions = new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.ACCEPT), new AuthFlowAction(3, contact)),
                    new MenuCommand(LanguageManager.getText(2, LanguageManager.REJECT), new AuthFlowAction(4, contact)));

                popup = new PopupScreen(LanguageManager.getFormattedText(0, LanguageManager.AUTH_REQUEST, contact.getName(), contact.getName()), PopupScreen.IMAGE_ADD_CONTACT, actions);
                MainCanvas.getInstance().setScreen(popup);
                break;

            case 2:
                popup = new PopupScreen(LanguageManager.getFormattedText(0, LanguageManager.AUTH_MESSAGE, contact.getName(), contact.getText()), PopupScreen.IMAGE_ADD_CONTACT,
                        new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.ACCEPT), new AuthFlowAction(3, contact)),
                                new MenuCommand(LanguageManager.getText(2, LanguageManager.REJECT), new AuthFlowAction(4, contact))));
                MainCanvas.getInstance().setScreen(popup);
                break;
                
                // Authorization grant
            case 3:
                // The grant uses this action as listener, so onOption later shows the
                // contact-added popup; the main screen appears at once without waiting for the
                // reply, and requestRepaint(true) here is paired with requestRepaint(false) once
                // success arrives.
                AppConfig.getInstance().getService().answerAuthRequest(contact, true, this);
                AppSettings.getInstance().requestRepaint(true);
                MainCanvas.getInstance().showMain();
                break;
            case 4:
                // A rejection also reports to onOption, but only mode 3 builds a success popup, so
                // a successful rejection shows nothing and only a failure shows an error.
                AppConfig.getInstance().getService().answerAuthRequest(contact, false, this);
                MainCanvas.getInstance().showMain();
                break;
        }
    }

    public final void onOption(LocalizedText result) {
        // Null results and results with code 15 produce no popup.
        if (result == null || result.getCode() == 15) return;

        PopupScreen popup = null;
        SoftKeyBar softKeys = new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK),
                new DismissAction()), null);
        boolean success = result.isSuccess();
        // On success only mode 3 builds a popup; for other modes popup stays null and the current
        // screen is kept.
        if (success)
            switch (mode) {
                // Authorization grant
                case 3:
                    AppSettings.getInstance().requestRepaint(false);
                    popup = new PopupScreen(LanguageManager.getFormattedText(0, LanguageManager.CONTACT_ADDED, contact.getName()), PopupScreen.IMAGE_OK, softKeys);
                    break;
            }
        else {
            // Falls back to a fixed error text when the result carries none.
            String message = StringUtil.isNotEmpty(result.getText()) ? result.getText() : "BUDDY-AUTHORIZATION ERROR";
            popup = new PopupScreen(message, PopupScreen.IMAGE_ERROR, softKeys);
        }

        if (popup != null)
            MainCanvas.getInstance().setScreen(popup);
    }
}
