package unnamed;

/** Receives the command data of a soft key or list item (MenuCommand, ArrowListItem). */
public interface CommandReceiver {
    void accept(Object data);
}
