/*
 * Task that opens a conversation-related screen chosen by a type code from 1 to 7, passing the
 * stored conversation to the screens that take one. Types 1 and 5 reuse singleton screens, and
 * type 5 also points the chat screen at the conversation. Other codes do nothing.
 */
package unnamed;

public final class ScreenAction extends Task {
    private int type;
    private Conversation chat;

    /**
     * Suits types 1, 6 and 7, which do not use the conversation.
     */
    public ScreenAction(int screenType) {
        this(screenType, null);
    }

    public ScreenAction(int screenType, Conversation conversation) {
        super(false);
        type = screenType;
        chat = conversation;
    }

    public final void run() {
        BaseScreen screen = null;
        switch (type) {
            case 1:
                screen = ChatListScreen.getInstance();
                break;
            case 2:
                screen = new SaveForm(chat);
                break;
            case 3:
                screen = new MemberSelectScreen(chat);
                break;
            case 4:
                screen = new IconListScreen(chat);
                break;
            case 5:
                screen = ChatScreen.getInstance();
                ((ChatScreen) screen).setContact(chat);
                break;
            case 6:
                screen = new MultiSelectScreen();
                break;
            case 7:
                screen = new MessageScreen();
        }
        if (screen != null) MainCanvas.getInstance().setScreen(screen);
    }
}
