package unnamed;

/** The right soft key "Add" of the add-a-Skype-contact screen: switches to adding a phone number instead. */
public final class AddAction extends Task {

    public AddAction() {
        super(false);
    }

    public final void run() {
        new ScreenChangeAction(9).run();
    }
}
