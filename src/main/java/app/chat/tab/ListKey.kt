package app.chat.tab

/**
 * Analytics key of a list shown inside a tab, reported by TabNavigator.
 */
enum class ListKey {
    CALL_HISTORY_LIST,
    CHAT_LIST,
    FOLLOW_GIRL,
    FOLLOW_ROOM,
    GAME_WALL,
    IM_LIST,
    INTIMATE_LIST,
    LIVE_LIKE_LIST,
    LIVE_WALL,
    MATCH_WALL,
    NEARYBY_WALL,
    PARTY_WALL,
    PHOTO_WALL,
    SWIPE_WALL,
    VIBE_WALL,
    VIDEO_WALL;

    /** The key this entry reports: its name in lower case. */
    val key: String = name.lowercase()

    /** The same key, under the name some callers read. */
    val value: String get() = key

    fun key(): String = key

    fun value(): String = key
}
