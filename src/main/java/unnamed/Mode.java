package unnamed;

/**
 * Small strongly typed enum-like token passed to the connection service.
 */
public final class Mode {

    public static final Mode MODE_0 = new Mode(0);
    public static final Mode MODE_1 = new Mode(1);
    public static final Mode MODE_2 = new Mode(2);
    public static final Mode MODE_3 = new Mode(3);
    public static final Mode MODE_4 = new Mode(4);
    public static final Mode MODE_5 = new Mode(5);

    private Mode(int ordinal) {
    }
}
