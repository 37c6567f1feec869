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

    // filter tokens of BuddyList.filter (MODE_4 "Show all", MODE_0 "Only international")
    public static final Mode ALL = MODE_4;
    public static final Mode TYPES_0_TO_4 = MODE_1;
    public static final Mode TYPE_8 = MODE_2;
    public static final Mode NOT_TYPE_8 = MODE_3;
    public static final Mode NUMBER_WITHOUT_PREFIX = MODE_0;
    public static final Mode TYPE_8_NAME_WITHOUT_PREFIX = MODE_5;

    /**
     * The ordinal is discarded, so tokens are told apart only by identity.
     */
    private Mode(int ordinal) {
    }
}
