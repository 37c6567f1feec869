package unnamed;

import impl.KeyCodes;
import impl.LanguageManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/** Labelled text-entry row; FIRE opens the native TextBox to edit its text (type 1 name, 2 password, 3/6 phone, 4 topic, 5 e-mail). */
public final class StatusTimer extends TextRow implements Activatable, CommandListener {
    private static Command okCommand = new Command(LanguageManager.getText(2, LanguageManager.OK), Command.OK, 0);
    private static Command cancelCommand = new Command(LanguageManager.getText(2, LanguageManager.CANCEL), Command.CANCEL, 1);

    private int type;
    private int maxLength;
    private String text;
    private String editorTitle;
    private TextBox textBox;

    public StatusTimer(int type, int maxLength, String initial, String label, String editorTitle) {
        super(label);
        this.type = type;
        this.maxLength = maxLength;
        this.editorTitle = editorTitle;
        setText(initial);
    }

    public final String getText() {
        return text;
    }

    public final void setText(String s) {
        text = s == null ? "" : s;
        if (type == 2) {
            StringBuffer masked = new StringBuffer();
            for (int i = 0; i < text.length(); i++) masked.append('*');
            detail.setText(masked.toString());
        } else {
            detail.setText(text);
        }
        detail.update();
    }

    /** A FIRE key (6) opens the editor. */
    public final void handleKey(int key) {
        if (key == 6) activate();
    }

    private int constraints() {
        switch (type) {
            case 1: return KeyCodes.nameConstraints;
            case 2: return KeyCodes.passwordConstraints;
            case 3:
            case 6: return KeyCodes.phoneConstraints;
            case 5: return KeyCodes.emailConstraints;
            case 4: return KeyCodes.topicConstraints;
            default: return KeyCodes.textConstraints;
        }
    }

    public final boolean activate() {
        textBox = new TextBox(editorTitle, null, maxLength, constraints());
        textBox.setString(text);
        textBox.addCommand(okCommand);
        textBox.addCommand(cancelCommand);
        textBox.setCommandListener(this);
        MainCanvas.getInstance().setDisplayable(textBox);
        return true;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            setText(textBox.getString());
        }
        MainCanvas.getInstance().showCanvas();
    }
}
