package app.live.model

/**
 * A tab of a room's audience dialog (recent chat, followers, fans): the audience list page shows
 * the users of the tab whose type it is handed, and the room's share events report it.
 * No caller, data file or comment fixes the types: they are numbered in order of first use, and
 * no caller or resource names the tab titles, so each title is its entry's name in words.
 */
enum class ListMode(val type: String, val displayName: String) {
    RECENT_CHAT("1", "Recent chat"),
    FOLLOWER("2", "Followers"),
    FANS("3", "Fans")
}
