package unnamed;

import impl.Config;
import impl.LanguageManager;
import impl.MainMIDlet;

import javax.microedition.lcdui.AlertType;

/**
 * Sends a call request to the service, asks the user for confirmation
 * when the response carries a message, and then makes the call.
 */
public final class CallAction extends Task implements CallInfoListener {
    
    private boolean silent;
    private int mode;
    private boolean confirmed;
    
    private String dialNumber, extension, fullNumber, phoneNumber;
    private Buddy target;
    
    /**
     * Constructs a new call action from a Skype contact.
     * 
     * @param target the contact to call
     */
    public CallAction(Buddy target) {
        // Mode 0 calls the contact held in target.
        super(false);
        this.target = target;
        this.mode = 0;
        this.silent = false;
        this.confirmed = false;
    }
    
    /**
     * Constructs a new call action from a number or a Skype name.
     * 
     * @param mode the origin of the number
     * @param name the number to dial
     */
    public CallAction(int mode, String name) {
        super(false);
        this.mode = mode;
        //if a call action is created with only a number to
        //dial, then the user should not see the connect animation.
        this.silent = mode == 1;
        if (this.silent) {
            this.dialNumber = name;
        }
        else {
            this.phoneNumber = name;
        }
    }
    
    /** {@inheritDoc} */
    public final void run() {
        //if the call has been verified, then just make the damn thing
        if (confirmed) {
            // This branch runs when the user presses OK on the confirmation popup, whose command
            // is this task. It dials using the stored response without contacting the service
            // again.
            this.dial();
            
            //after calling, check if we should prompt the user about SkypeOut
            this.promptSkypeOut();
            return;
        }
        
        //give the user some feedback (unless we're making a direct call)
        if (!silent) {
            MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
        }
        
        //send the command to the Skype correspondent
        switch (mode) {
        case 0:
            AppConfig.getInstance();
            AppConfig.getService().callContact(this.target, this);
            break;
        case 1:
            AppConfig.getInstance();
            AppConfig.getService().callSkypeName(this.dialNumber, null, this);
            break;
        case 2:
            AppConfig.getInstance();
            AppConfig.getService().callNumber(this.phoneNumber, false, this);
            break;
        }
    }
    
    /** {@inheritDoc} */
    public final void onResponse(InfoEntry response) {
        //check for null response
        if (response == null) {
            // With a null response nothing else happens, and any connect animation shown by run()
            // stays on screen.
            return;
        }
        
        // These fields are overwritten on every response, which resets the number that dial()
        // appends to.
        this.extension = response.getSecret();
        this.fullNumber = response.getDialNumber();
        
        if (response.getCode() == 15) {
            // Code 15 ends handling quietly, with no popup even for non-silent calls.
            return;
        }
        
        //check for successful outcome
        if (!response.isSuccess()) {
            // Silent calls fail with no alert, vibration or popup.
            if (!silent) {
                //alert the user
                if (!MainMIDlet.instance.playAlertSound(AlertType.ALARM)) {
                    MainMIDlet.instance.vibrate();
                }
                
                //display error popup
                String message = StringUtil.isNotEmpty(response.getText()) ? response.getText() : "CALL ERROR";
                MainCanvas.getInstance().setScreen(new PopupScreen(message, PopupScreen.IMAGE_ERROR,
                    new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new DismissAction()), null)));
            }
            return;
        }
        
        String message;
        // With no message the call is made straight away. Otherwise the message becomes the
        // confirmation text.
        if ((message = response.getText()) == null || message.length() == 0) {
            this.dial();
            
            //after calling, check if we should prompt the user about SkypeOut
            this.promptSkypeOut();
        }
        else {
            //we'll need to verify with the user if we should make the call
            this.confirmed = true;
            
            //display confirmation popup
            if (!MainMIDlet.instance.playAlertSound(AlertType.ALARM)) {
                MainMIDlet.instance.vibrate();
            }
            
            PopupScreen screen = new PopupScreen(message, PopupScreen.IMAGE_NOTIFY,
                new SoftKeyBar( new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), this),
                                new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new DismissAction())));
            MainCanvas.getInstance().setScreen(screen);
        }
    }
    
    /** Dials the number with the Skype client. */
    private void dial() {
        // fullNumber is changed in place, so dial() must run only once per response. Example: with
        // a separator of ",", number "5551234" and extension "12" become "5551234,12".
        if (Config.dtmfSupported && this.extension != null && this.extension.trim().length() > 0) {
            this.fullNumber += Config.dialPauseSeparator + this.extension;
        }
        String callURL = "tel:" + this.fullNumber;
        if (Config.useSkypeCallType) {
            String skypeName = null;
            switch (this.mode) {
            case 0:
                skypeName = this.target.getName();
                break;
            case 1:
                skypeName = this.dialNumber;
                break;
            case 2:
                skypeName = this.phoneNumber;
                break;
            }
            // The skype_id comes from the field that belongs to the mode. Example:
            // "tel:5551234;call-type=skype;skype_id=name".
            callURL += ";call-type=skype;skype_id=" + skypeName;
        }
        
        //if the connect screen was shown, then set the active
        //screen back to main before actually making the call.
        if (!this.silent) {
            // The main screen is restored before the platform request, so the animation is not
            // left behind the call.
            MainCanvas.getInstance().showMain();
        }
        
        DebugLog.log("Calling: " + callURL);
        try {
            // A failed request is only logged, and the user sees no error.
            MainMIDlet.instance.platformRequest(callURL);
        } catch (Exception e) {
            DebugLog.logException("CallAction.processResponse()", e);
        }
    }
    
    /**
     * For calls made by Skype name, asks the user the SkypeOut query.
     */
    private void promptSkypeOut() {
        // Only mode 2 (phone number) calls get the prompt. OK opens screen 9 with that number.
        if (this.mode == 2) {
            MainCanvas.getInstance().setScreen(new PopupScreen(LanguageManager.getText(0, LanguageManager.ADD_DIALED_NUMBER),
                PopupScreen.IMAGE_QUESTION, new SoftKeyBar( new MenuCommand( LanguageManager.getText(2, LanguageManager.OK),
                new ScreenChangeAction(9, this.phoneNumber)),
                new MenuCommand(LanguageManager.getText(2, LanguageManager.CANCEL), new DismissAction()))));
        }
    }
}
