/*
 * Builds a screen with a title bar over a list view whose only item is a single text field, with a
 * static add command on the right soft key. Each paint re-checks the field and shows the done
 * command on the left only while it holds text. When the screen receives a command, it schedules a
 * NumberEntryTask with the field's current text.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

/**
 * Screen for entering the Skype Name of a contact to add.  The next soft key is
 * only offered once something has been entered.
 */
public final class NumberInputScreen extends BaseScreen implements CommandReceiver {

    private StatusTimer nameField;
    
    static {
        StyleManager.getImage("icon_SkypeOutAdd.png");
    }
    
    /**
     * Static, so every instance of this screen shares the same two command objects.
     */
    private static MenuCommand doneCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.DONE), "DONE");
    private static MenuCommand addButton = new MenuCommand(LanguageManager.getText(2, LanguageManager.ADD),
        new AddAction());
    
    public NumberInputScreen() {
        this.softKeys = new SoftKeyBar(null, addButton);
        this.titleBar = new TitleBar(1,
            LanguageManager.getText(1, LanguageManager.ADD_CONTACT_TITLE), 0);
        
        this.nameField = new StatusTimer(
                1, 32,
                "",
                LanguageManager.getText(0, LanguageManager.ADD_CONTACT_PROMPT),
                LanguageManager.getText(7, 0));
        
        ListView listView = new ListView(new IconPainter(1));
        // The list fills the space from the bottom of the title bar down to the soft key bar's top
        // edge.
        listView.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth,
            SoftKeyBar.barY - this.titleBar.getHeight());
        listView.setItems(new Widget[] { this.nameField });
        this.getContainer().setChildren(new Widget[] { this.titleBar, listView });
    }
    
    /** {@inheritDoc} */
    public void paintContent(Graphics g) {
        //only add the next button if something has been entered
        this.softKeys.leftCommand = this.nameField.getText().length() > 0 ?
            doneCommand : null;
        // The left soft key is set just before painting, so the bar always matches the field's
        // current contents.
        super.paintContent(g);
    }
    
    /** {@inheritDoc} */
    public void accept(Object item) {
        // The received item is ignored; only the field's text is passed on.
        Task.schedule(new NumberEntryTask(
            this.nameField.getText(), "", false,
            MainMenuScreen.getInstance()));
    }
}
