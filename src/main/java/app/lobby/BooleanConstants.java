package app.lobby;

/**
 * The three true fields hold the same Boolean.TRUE instance, so == between them holds.
 */
public final class BooleanConstants {
    public static final Boolean FALSE_VALUE;
    public static final Boolean TRUE_ALIAS;
    public static final Boolean TRUE_ALIAS_2;
    public static final Boolean TRUE_VALUE;

    /**
     * Whether live entry is blocked for this user; read by chat2.LiveRoomFragment before its entry
     * checks. Nothing in the app blocks it, so it stays false and those checks decide.
     */
    public static volatile boolean liveBlocked;

    static {
        Boolean bool = Boolean.TRUE;
        TRUE_VALUE = bool;
        FALSE_VALUE = Boolean.FALSE;
        TRUE_ALIAS = bool;
        TRUE_ALIAS_2 = bool;
    }
}
