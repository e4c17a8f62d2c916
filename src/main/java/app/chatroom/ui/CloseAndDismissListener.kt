/*
 * On click, finishes the owner's activity if it is still attached and pauses the live room player
 * through the service locator.
 */
package app.chatroom.ui

import android.view.View
import app.live3.LiveRoomController
import app.locator.ResourceHelper

class CloseAndDismissListener(
    private val owner: SettleFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.activity?.finish()
        ResourceHelper.requireService(LiveRoomController::class.java).pausePlayer()
    }
}
