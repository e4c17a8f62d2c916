/*
 * Ignores the clicked view and requests setMicLock for the bound user with the room's liveId, the
 * reporter session tag and true. The result then goes to DialogUtils with the presenter's context.
 */
package app.live.mic2

import android.view.View
import app.chatroom3.LiveRoomReporter
import app.text.StringDecoder
import app.ui.util.DialogUtils
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class ProfileOpener(
    val controller: LiveMicPresenter2,
    val info: LiveMicUserInfo
) : (View?) -> Unit {

    override fun invoke(p1: View?) {
        val setMicLock = controller.micViewModel.setMicLock(
            info, controller.roomParams?.liveId ?: StringDecoder.decode(""),
            LiveRoomReporter.sessionTag, true
        )
        DialogUtils.handleContextResult(setMicLock, controller.context, null)
    }
}
