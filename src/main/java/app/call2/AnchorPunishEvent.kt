package app.call2

/**
 * Event-bus news that the anchor was punished: the scene it applies to ("live" for the live and
 * party rooms), and the title and content of the notice PartyRoomFragment shows and reports.
 */
data class AnchorPunishEvent(
    val scene: String?,
    val title: String?,
    val content: String?,
)
