package app.config8

/**
 * A user's presence as shown on cards: online, busy, in a live room or party, calling, offline.
 */
enum class OnlineStatus {
    Online,
    Busy,
    Live,
    Party,
    Offline;

    /**
     * The names VideoRecoAdapter's status switch uses for the same statuses (its branches match
     * StatusViews': ONLINE and BUSY take Online's and Busy's icons, LIVE and CALLING the primary
     * and secondary displays of Live and Party).
     */
    companion object {
        @JvmField
        val ONLINE = Online

        @JvmField
        val BUSY = Busy

        @JvmField
        val LIVE = Live

        @JvmField
        val CALLING = Party
    }
}
