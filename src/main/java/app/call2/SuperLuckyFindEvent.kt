package app.call2

/**
 * Bus event: the super lucky gift shown in gift slot [position] of the streamer layout has slid
 * out, posted by LiveRoomGiftStreamerLayout after SuperLuckyGiftAnimEvent announced it.
 */
data class SuperLuckyFindEvent(
    val position: Int
)
