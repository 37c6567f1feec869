package unnamed;

public final class ScreenAction extends Task {
    private int type;
    private Conversation data;

    public ScreenAction(int ScreenType) {
        this(ScreenType, null);
    }

    public ScreenAction(int ScreenType, Conversation object) {
        super(false);
        type = ScreenType;
        data = object;
    }

    public final void run() {
        BaseScreen s = null;
        switch (type) {
            case 1:
                s = ChatListScreen.getInstance();
                break;
            case 2:
                s = new SaveForm(data);
                break;
            case 3:
                s = new MemberSelectScreen(data);
                break;
            case 4:
                s = new IconListScreen(data);
                break;
            case 5:
                s = ChatScreen.getInstance();
                ((ChatScreen) s).setContact(data);
                break;
            case 6:
                s = new MultiSelectScreen();
                break;
            case 7:
                s = new MessageScreen();
        }
        if (s != null) MainCanvas.getInstance().setScreen(s);
    }
}
