package app.live.model

/** Top of a room's fan ranks: the daily coin total shown, and the uids leading the daily and weekly ranks. */
data class FanRankTopInfo(
    var displayDailyCoins: Long = 0,
    var daily: ArrayList<String>? = null,
    var weekly: ArrayList<String>? = null
)
