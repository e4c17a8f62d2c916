package app.format

import android.view.View

/** Makes the avatar view clickable again. */
class AvatarReenableRunnable(
    val avatarView: View,
) : Runnable {
    /**
     * Posted 600 ms after each avatar click to undo its isClickable = false.
     */
    override fun run() {
        (avatarView).isClickable = true
    }
}
