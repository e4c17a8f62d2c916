package app.splash2

/**
 * Whether the suspended (floating) room entry is supported. PartyRoomFragment reads it: when it is
 * on, a room opened from "popup_go" gets the PopupGoHolder, and when it is off the room gets the
 * BottomTaskBarHolder. Nothing in the tree sets it yet, so it holds what was last set and starts off.
 */
object SuspendSupport {

    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
