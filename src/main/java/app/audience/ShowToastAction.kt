package app.audience

import app.live3.LiveRoomController
import app.locator.Services

/**
 * Reads its argument as a user id string and asks the located live room controller to open that
 * user's profile.
 */
internal class ShowToastAction(private val owner: ChatFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val userId = it as String
        Services.requireService(LiveRoomController::class.java)
            .openProfile(owner.context, userId)
    }
}
