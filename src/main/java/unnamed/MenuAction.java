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
                    item(LanguageManager.MENU_HELP, help()),
                    id != 1 ? item(LanguageManager.MENU_BACK, new ScreenChangeAction(1)) : null,
                    Config.minimizeSupported ? item(LanguageManager.MENU_MINIMISE, new ScreenActionTask(1)) : null,
                    item(LanguageManager.MENU_EXIT, exit()) };
                break;
            case 4:
                Buddy selected = MainMenuScreen.getInstance().getSelectedItem();
                items = new ArrowListItem[] {
                    selected != null ? item(LanguageManager.MENU_CALL, new CallAction(selected)) : null,
                    AppSettings.isChatEnabled() ? item(LanguageManager.MENU_CHAT, new ScreenAction(6)) : null,
                    item(LanguageManager.MENU_CHANGE_STATUS, new MenuAction(STATUS)),
                    item(LanguageManager.MENU_REFRESH, new MenuAction(REFRESH)),
                    item(LanguageManager.MENU_ADD_CONTACT, new MenuAction(ADD)),
                    selected != null ? item(LanguageManager.MENU_REMOVE_CONTACT, new ConnectTask(selected, true)) : null,
                    item(LanguageManager.MENU_CALL_ABROAD, new MenuAction(ABROAD)),
                    item(LanguageManager.MENU_CREDIT, new CreditsTask()),
                    item(LanguageManager.MENU_SETTINGS, new ScreenChangeAction(10)),
                    item(LanguageManager.MENU_ABOUT, new ScreenChangeAction(7)),
                    item(LanguageManager.MENU_HELP, help()),
                    item(LanguageManager.MENU_SIGN_OUT, new SignOutTask(false)),
                    Config.minimizeSupported ? item(LanguageManager.MENU_MINIMISE, new ScreenActionTask(1)) : null,
                    item(LanguageManager.MENU_EXIT, exit()) };
                break;
            case 6:
                items = new ArrowListItem[] {
                    item(LanguageManager.MENU_ACCEPT, new AuthFlowAction(3, (PendingItem) context)),
                    item(LanguageManager.MENU_REJECT, new AuthFlowAction(4, (PendingItem) context)) };
                break;
            case 8:
                Conversation room = ChatListScreen.getInstance().getSelected();
                BaseScreen list = ChatListScreen.getInstance();
                items = new ArrowListItem[] {
                    item(LanguageManager.MENU_START_CHAT, new ScreenAction(6)),
                    room != null ? item(LanguageManager.MENU_CLOSE_CHAT, new RetryTask(room, list, true, false)) : null,
                    room != null ? item(LanguageManager.MENU_LEAVE_CHAT, new ChatOpenTask(room, list, false)) : null,
                    item(LanguageManager.MENU_CLEAR_ALL_CHATS, new RetryTask(null, list, true, true)) };
                break;
            case 9:
                Conversation chat = ChatScreen.getInstance().getContact();
                BaseScreen chats = ChatListScreen.getInstance();
                items = new ArrowListItem[] {
                    item(LanguageManager.MENU_SET_TOPIC, new ScreenAction(2, chat)),
                    item(LanguageManager.MENU_VIEW_PARTICIPANTS, new ScreenAction(4, chat)),
                    item(LanguageManager.MENU_ADD_PEOPLE, new ScreenAction(3, chat)),
                    item(LanguageManager.MENU_CLOSE_CHAT, new RetryTask(chat, chats, true, false)),
                    item(LanguageManager.MENU_LEAVE_CHAT, new ChatOpenTask(chat, chats, false)) };
                break;
            case STATUS:
                align = 1;
                items = new ArrowListItem[] { new OptionItem(0), new OptionItem(3), new OptionItem(2), new OptionItem(7) };
                break;
            case ADD:
                align = 1;
                items = new ArrowListItem[] {
                    item(LanguageManager.MENU_SKYPE_NAME, new ScreenChangeAction(6)),
                    item(LanguageManager.MENU_PHONE_NUMBER, new ScreenChangeAction(9)) };
                break;
            case ABROAD:
                align = 1;
                items = new ArrowListItem[] {
                    item(LanguageManager.MENU_DIAL_NUMBER, new ScreenChangeAction(8)),
                    Config.phoneBookSupported ? item(LanguageManager.MENU_PHONEBOOK, new ScreenChangeAction(15)) : null };
                break;
            case REFRESH:
                MainCanvas.getInstance().setScreen(new ConnectAnimationScreen());
                AppConfig.getService().requestFullSync(this);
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
        return new ShowScreenTask(new InfoScreen(LanguageManager.getText(1, LanguageManager.HELP_TITLE), LanguageManager.getText(5, id == 2 ? 2 : 1),
                new SoftKeyBar(new MenuCommand(LanguageManager.getText(2, LanguageManager.BACK), new BackAction()), null)));
    }

    private static Task exit() {
        return AppSettings.getInstance().isLoggedIn() ? new SignOutTask(true) : new ScreenActionTask(0);
    }
}
