/*
 * Shows MicUserFragment for the clicked mic user in the host's room, then reports the click
 * through reportMicBeans.
 */
package app.live.mic

import com.alnera.video.vibe.live.data.LiveMicUserInfo
import app.live.ui.MicUserFragment
import app.chatroom3.LiveRoomReporter
import app.text.AppHelper

internal class MicUserClickHandler(
    val host: MicListHolder,
) : (LiveMicUserInfo) -> Unit {
    override fun invoke(user: LiveMicUserInfo) {
        MicUserFragment.Launcher.show(host.host, host.roomViewModel.roomNo, user)
        LiveRoomReporter.reportMicBeans(AppHelper.removeMarkers("cli(ck"))
    }
}
