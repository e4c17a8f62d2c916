package app.chat.tab

/**
 * Analytics key of a main-screen tab, reported by TabNavigator.
 */
enum class TabKey {
    ANCHOR_IM_TAB,
    ANCHOR_LIVE_TAB,
    ANCHOR_ME_TAB,
    ANCHOR_PHOTO_TAB,
    ANCHOR_TASK_TAB,
    FOLLOW_TAB,
    GAME_TAB,
    IM_TAB,
    ME_TAB,
    PARTY_TAB,
    PHOTO_TAB;

    /** The key this entry reports: its name in lower case. */
    val key: String = name.lowercase()

    /** The same key, under the name some callers read. */
    val value: String get() = key

    fun key(): String = key

    fun value(): String = key

    /** The tab's name as reported with a tab click. */
    fun tabName(): String = key
}
