package app.lobby;

/**
 * The three true fields hold the same Boolean.TRUE instance, so == between them holds.
 */
public final class BooleanConstants {
    public static final Boolean FALSE_VALUE;
    public static final Boolean TRUE_ALIAS;
    public static final Boolean TRUE_ALIAS_2;
    public static final Boolean TRUE_VALUE;

    static {
        Boolean bool = Boolean.TRUE;
        TRUE_VALUE = bool;
        FALSE_VALUE = Boolean.FALSE;
        TRUE_ALIAS = bool;
        TRUE_ALIAS_2 = bool;
    }
}
