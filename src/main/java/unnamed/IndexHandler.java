package unnamed;

public interface IndexHandler {
    boolean canSelect(int index);

    boolean canDeselect(int index);
}
