package app.config8

/**
 * Game provider of a game room; [type] is its number on the wire (as in the lobby's GameType).
 */
enum class GameType(val type: Int) {
    NONE(0),
    BaiShun(1),
    JoyGame(2),
    Crash(3),
    Social(4),
    YOMI(5),
    LingXian(6),
    LingXianCasual(7);

    /** Whether this is the social game. */
    fun isSocial(): Boolean = this == Social

    /**
     * Whether the game starts only with the room's LiveGameConfig fetched first: BaiShun, whose
     * SDK takes the config's app id, channel, code and game settings, and LingXianCasual, whose
     * credentials (lx ids, key, token) come from it (LiveGameFragment). The other games load
     * their url without one.
     */
    fun needsConfig(): Boolean = this == BaiShun || this == LingXianCasual

    companion object {
        /**
         * The game type numbered [type], or NONE for an unknown number.
         */
        @JvmStatic
        fun from(type: Int): GameType = entries.firstOrNull { it.type == type } ?: NONE

        /**
         * Same as [from].
         */
        @JvmStatic
        fun fromValue(type: Int): GameType = from(type)
    }
}
