package app.call.ui2

import app.liveroom.ui.RoomProfile

/**
 * Runnable that closes a tap window on its target, selected by [kind] (9: RoomProfile's single
 * tap, the only kind its caller posts).
 *
 * Worked out from RoomProfile's up handling: the first tap sets tapCount to 1 and posts this after
 * 200 ms; a second tap within 300 ms sets tapCount to 0 and isSingleTap to false and posts the
 * double tap instead. So when this runs, a tap that is still alone (tapCount 1, isSingleTap) ends
 * its window and the count starts again from 0; after a double tap it only makes the next gesture
 * a single tap again.
 */
class SingleTapRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            9 -> {
                val profile = target as RoomProfile
                if (profile.isSingleTap && profile.tapCount == 1) {
                    profile.tapCount = 0
                }
                profile.isSingleTap = true
            }
        }
    }
}
