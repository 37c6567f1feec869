package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

/**
 * Multi-select list for adding participants to an existing conversation.
 */
public final class MemberSelectScreen extends ListScreen {

    private Conversation group;

    public MemberSelectScreen(Conversation conv) {
        this.group = conv;
        AppConfig.getInstance();
        this.choices = AppConfig.getService().filterContacts(Mode.MODE_1, "");

        // Exclude current participants
        BuddyList participants = group.getParticipants();
        for (int i = 0; i < participants.size(); i++) {
            // Current participants are removed before selected is sized, so selected[i] lines up
            // with choices.get(i).
            choices.remove(participants.get(i).getId());
        }

        selected = new boolean[choices.size()];

        softKeys = new SoftKeyBar(markCommand, cancelCommand);
        this.titleBar = new TitleBar(1, LanguageManager.getText(1, LanguageManager.ADD_PEOPLE_TITLE), 0);
        this.listView = new ListRenderer(this);
        listView.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - titleBar.getHeight());
        listView.load();
        getContainer().setChildren(new Widget[]{titleBar, listView});
    }

    /**
     * Collects selected users and submits the membership change.
     */
    public final void accept(Object command) {
        if ((String) command == "DONE") {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    // Builds the ids comma-separated with no leading or trailing comma, e.g.
                    // "a,b". With nothing selected the string is "".
                    if (sb.length() > 0) sb.append(",");
                    sb.append(choices.get(i).getId());
                }
            }
            String membersList = sb.toString();
            Task.schedule(new SubmitAction(group, membersList, MainCanvas.getInstance().getPreviousForm()));
        } else {
            super.accept(command);
        }
    }
}
