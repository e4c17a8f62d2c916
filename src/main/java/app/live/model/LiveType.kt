package app.live.model

/**
 * How a live room is running: the anchor alone, or in a PK battle. [type] is the room info's
 * live_model value (1, the default there, is solo).
 */
enum class LiveType(val type: Int) {
    SOLO_LIVE(1),
    PK_LIVE(2)
}
