/*
 * Opens LiveStoryFragment for the clicked mic user in the host's room, then reports the click
 * through reportMicGems.
 */
package app.live.mic

import com.alnera.video.vibe.live.data.LiveMicUserInfo
import app.chatroom3.LiveRoomReporter
import app.obvoro.LiveStoryFragment
import app.text.AppHelper

internal class MicUserAltClickHandler(
    val host: MicListHolder,
) : (LiveMicUserInfo) -> Unit {
    override fun invoke(user: LiveMicUserInfo) {
        LiveStoryFragment.show(host.host, host.roomViewModel.roomNo, user)
        LiveRoomReporter.reportMicGems(AppHelper.removeMarkers("cli(ck"))
    }
}
