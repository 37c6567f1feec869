package unnamed;

import impl.AppSettings;
import impl.Config;
import impl.LanguageManager;

/** The options menu of a screen (right soft key "Menu"/"Options"): a popup list of table-3 items, one menu per id. */
public final class MenuAction extends Task implements OptionListener {

    private static final int STATUS = 41, ADD = 42, ABROAD = 43, REFRESH = 44;

    private int id;
    private Object context;

    public MenuAction(int id) {
        this(id, null);
    }

    public MenuAction(int id, Object context) {
        super(false);
        this.id = id;
        this.context = context;
    }

    public final void run() {
        ArrowListItem[] items = null;
        int align = 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
                items = new ArrowListItem[] {
                    item(LanguageManager.msgKey95, help()),
                    id != 1 ? item(LanguageManager.msgKey98, new ScreenChangeAction(1)) : null,
                    Config.minimizeSupported ? item(LanguageManager.msgKey99, new ScreenActionTask(1)) : null,
                    item(LanguageManager.msgKey88, exit()) };
                break;
            case 4:
                Contact2 selected = MainMenuScreen.getInstance().getSelectedItem();
                items = new ArrowListItem[] {
                    selected != null ? item(LanguageManager.msgKey100, new CallAction(selected)) : null,
                    AppSettings.isChatEnabled() ? item(LanguageManager.msgKey101, new ScreenAction(6)) : null,
                    item(LanguageManager.msgKey89, new MenuAction(STATUS)),
                    item(LanguageManager.msgKey90, new MenuAction(REFRESH)),
                    item(LanguageManager.msgKey92, new MenuAction(ADD)),
                    selected != null ? item(LanguageManager.msgKey93, new ConnectTask(selected, true)) : null,
                    item(LanguageManager.msgKey109, new MenuAction(ABROAD)),
                    item(LanguageManager.msgKey96, new CreditsTask()),
                    item(LanguageManager.msgKey97, new ScreenChangeAction(10)),
                    item(LanguageManager.msgKey94, new ScreenChangeAction(7)),
                    item(LanguageManager.msgKey95, help()),
                    item(LanguageManager.msgKey91, new LogoutTask2(false)),
                    Config.minimizeSupported ? item(LanguageManager.msgKey99, new ScreenActionTask(1)) : null,
                    item(LanguageManager.msgKey88, exit()) };
                break;
            case 6:
                items = new ArrowListItem[] {
                    item(LanguageManager.msgKey86, new AuthFlowAction(3, (PendingItem) context)),
                    item(LanguageManager.msgKey87, new AuthFlowAction(4, (PendingItem) context)) };
                break;
            case 8:
                Conversation room = ChatListScreen.getInstance().getSelected();
                BaseScreen list = ChatListScreen.getInstance();
                items = new ArrowListItem[] {
                    item(LanguageManager.msgKey108, new ScreenAction(6)),
                    room != null ? item(LanguageManager.msgKey105, new RetryTask(room, list, true, false)) : null,
                    room != null ? item(LanguageManager.msgKey106, new ChatOpenTask(room, list, false)) : null,
                    item(LanguageManager.msgKey107, new RetryTask(null, list, true, true)) };
                break;
            case 9:
                Conversation chat = ChatScreen.getInstance().getContact();
                BaseScreen chats = ChatListScreen.getInstance();
                items = new ArrowListItem[] {
                    item(LanguageManager.msgKey102, new ScreenAction(2, chat)),
                    item(LanguageManager.msgKey103, new ScreenAction(4, chat)),
                    item(LanguageManager.msgKey104, new ScreenAction(3, chat)),
                    item(LanguageManager.msgKey105, new RetryTask(chat, chats, true, false)),
                    item(LanguageManager.msgKey106, new ChatOpenTask(chat, chats, false)) };
                break;
            case STATUS:
                align = 1;
                items = new ArrowListItem[] { new OptionItem(0), new OptionItem(3), new OptionItem(2), new OptionItem(7) };
                break;
            case ADD:
                align = 1;
                items = new ArrowListItem[] {
                    item(LanguageManager.msgKey112, new ScreenChangeAction(6)),
                    item(LanguageManager.msgKey113, new ScreenChangeAction(9)) };
                break;
            case ABROAD:
                align = 1;
                items = new ArrowListItem[] {
                    item(LanguageManager.msgKey110, new ScreenChangeAction(8)),
                    Config.phoneBookSupported ? item(LanguageManager.msgKey111, new ScreenChangeAction(15)) : null };
                break;
            case REFRESH:
                MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
                AppConfig.getService().sendReply(this);
                return;
        }
        if (items != null) MainCanvas.getInstance().setScreen(new ItemGroupPanel(items, 0, align));
    }

    /** The full sync of "Refresh now" has ended. */
    public final void onOption(LocalizedText option) {
        AppSettings.getInstance().requestRepaint(false);
        MainCanvas.getInstance().showMain();
    }

    private static ArrowListItem item(int label, Task task) {
        return new ArrowListItem(task, LanguageManager.getText(3, label));
    }

    private Task help() {
        return new ShowScreenTask(new InfoScreen(LanguageManager.getText(1, LanguageManager.msgKey48), LanguageManager.getText(5, id == 2 ? 2 : 1),
                new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.msgKey63), new BackAction()), null)));
    }

    private static Task exit() {
        return AppSettings.getInstance().isLoggedIn() ? new LogoutTask2(true) : new ScreenActionTask(0);
    }
}
