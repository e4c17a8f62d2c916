package app.chat.tab

/**
 * Analytics key of a page, reported by TabNavigator.
 */
enum class PageKey {
    ANCHOR_TASK,
    CHAT_LIST,
    FOLLOW_GIRL,
    GAME_WALL,
    IM_LIST,
    INTIMATE_LIST,
    LIVE_LIKE_WALL,
    LIVE_WALL,
    MATCH_WALL,
    NEARYBY_WALL,
    PHOTO_WALL,
    SWIPE_WALL,
    VIDEO_WALL;

    /** The key this entry reports: its name in lower case. */
    val key: String = name.lowercase()

    /** The same key, under the name some callers read. */
    val value: String get() = key

    fun key(): String = key

    fun value(): String = key
}
