/*
 * Handles a mic user click by showing LiveStoryFragment for the room number and that user, then
 * reporting a mic gems click.
 */
package app.live.mic3

import app.chatroom3.LiveRoomReporter
import app.live.room.LiveRoomController
import app.obvoro.LiveStoryFragment
import app.text.AppHelper
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import kotlin.jvm.internal.Lambda

class MicUserClickHandler(val owner: MelraRaPartyController) : Lambda<Unit>(1), Function1<LiveMicUserInfo, Unit> {
    override fun invoke(info: LiveMicUserInfo) {
        // The owner must also be a LiveRoomController with a room view model, or the cast or the
        // !! throws.
        val room = owner as LiveRoomController
        LiveStoryFragment.Companion.show(room.host, room.roomViewModel!!.roomNo, info)
        LiveRoomReporter.reportMicGems(AppHelper.removeMarkers("cli(ck"))
    }
}
