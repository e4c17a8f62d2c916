/*
 * Shows MicUserFragment for the room number and the given mic user, then reports a mic beans
 * click.
 */
package app.live.mic3

import app.chatroom3.LiveRoomReporter
import app.live.room.LiveRoomController
import app.live.ui.MicUserFragment
import app.text.AppHelper
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import kotlin.jvm.internal.Lambda

class MicUserExposeHandler(val owner: MelraRaPartyController) : Lambda<Unit>(1), Function1<LiveMicUserInfo, Unit> {
    override fun invoke(info: LiveMicUserInfo) {
        // The owner must also be a LiveRoomController with a room view model, or the cast or the
        // !! throws.
        val room = owner as LiveRoomController
        MicUserFragment.show(room.host, room.roomViewModel!!.roomNo, info)
        LiveRoomReporter.reportMicBeans(AppHelper.removeMarkers("cli(ck"))
    }
}
