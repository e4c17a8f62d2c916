/*
 * Handles a successful kick-out: posts a sticky acknowledgement event, shows a toast, reports the
 * elapsed milliseconds since startTime with a success label, then dismisses the user card.
 */
package app.live.tabs

import app.audio2.ToastUtils
import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.live.message.NotificationCmdAck
import app.text.AppHelper
import com.alnera.video.vibe.R

class KickOutSuccessCallback(
    private val startTime: Long,
    private val dialog: UserInfoCardFragment
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        EventBus.postSticky(NotificationCmdAck(8212, null))
        ToastUtils.showShortToastRes(R.string.fr5)
        // The time is taken after the event and toast, so the reported duration includes them.
        val captureTime = System.currentTimeMillis()
        LiveRoomReporter.reportMicOperation(
            captureTime - startTime,
            AppHelper.decode("kic(k_o)ut"),
            AppHelper.decode("suc(ces)s")
        )
        dialog.dismissAllowingStateLoss()
    }
}
