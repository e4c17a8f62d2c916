package app.upload2

/**
 * Event-bus news of the room game's state: isOpen while the game shows; isMinimize when a close
 * only minimizes it, or an open restores it from minimized; hasFreeGem when a free gem comes with
 * that reopening.
 */
data class GameStatusEvent(
    val isOpen: Boolean,
    val isMinimize: Boolean = false,
    val hasFreeGem: Boolean = false,
)
