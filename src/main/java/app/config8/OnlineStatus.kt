package app.config8

/**
 * A user's presence as shown on cards: online, busy, in a live room or party, calling, offline.
 */
enum class OnlineStatus {
    Online,
    Busy,
    Live,
    Party,
    Offline,
    ONLINE,
    BUSY,
    LIVE,
    CALLING
}
