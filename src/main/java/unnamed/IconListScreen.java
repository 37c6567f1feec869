/*
 * Screen listing a conversation's participants, each with a status icon and name, with only a back
 * key. It acts as the ListModel of its ListRenderer: the renderer asks by index for the count,
 * titles and icons, which are read from the participant list taken at construction. No row is
 * selectable or toggles, and none has a subtitle or extra icon.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Image;

public final class IconListScreen extends BaseScreen implements ListModel {
    private BuddyList contacts;
    private ListRenderer list;
    /**
     * Shared by every instance and built once when the class loads, so its label uses the language
     * text current at that time.
     */
    private static MenuCommand backCommand;

    static {
        backCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.BACK), new BackAction());
    }

    public IconListScreen(Conversation c) {
        contacts = c.getParticipants();
        softKeys = new SoftKeyBar(backCommand, null);

        titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.VIEW_PARTICIPANTS_TITLE), 0);
        list = new ListRenderer(this);
        // The list fills the area between the title bar and the soft key bar.
        this.list.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
        list.load();
        getContainer().setChildren(new Widget[] { titleBar, list });
    }

    // ListModel
    public final int getListStyle() {
        return 1;
    }

    public final Image getIcon(int i) {
        return StatusIcons.getStatusIcon(contacts.get(i).getStatus());
    }

    public final int getIconHeight() {
        // Row icon height is taken from the status-0 icon, so every status icon is treated as that
        // tall.
        return StatusIcons.getStatusIcon(0).getHeight();
    }

    public final boolean isSelected(int i) {
        return false;
    }

    public final String getTitle(int i) {
        return contacts.get(i).getName();
    }

    public final String getSubtitle(int i) {
        return null;
    }

    public final int getItemCount() {
        return contacts.size();
    }

    public final boolean hasExtra(int i) {
        return false;
    }

    public final Image getExtraIcon(int i) {
        return null;
    }

    public final boolean toggle(int i) {
        return false;
    }
}
