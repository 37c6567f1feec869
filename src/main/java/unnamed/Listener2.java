package unnamed;

/** Receives the command data of a soft key or list item (MenuCommand, ArrowListItem). */
public interface Listener2 {
    void accept(Object data);
}
