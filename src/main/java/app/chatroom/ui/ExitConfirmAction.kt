/*
 * Handles exit confirmation for the host fragment. A fragment that is not ready only calls
 * finishToLive. A ready one posts a notification ack, finishes its activity, re-enters live and
 * then logs a live-close event.
 */
package app.chatroom.ui

import app.live.message.NotificationCmdAck
import app.live3.LiveSession
import app.live3.enterLiveWithDefaults
import app.locator.ResourceHelper
import app.analytics3.EventTracker
import app.eventbus.EventBus
import app.user.SessionHolder.UserManager
import app.text.AppHelper

internal class ExitConfirmAction(private val host: SettleFragment) : () -> Unit {
    override fun invoke() {
        val f = host
        if (!f.isReady) {
            f.finishToLive()
        } else {
            EventBus.postEvent(
                NotificationCmdAck(8197, AppHelper.removeMarkers("end(_by)_an*cho+r"))
            )
            // A detached fragment has no activity, so nothing is finished or re-entered, yet the
            // ack is still posted and the event is still logged.
            f.activity?.let { activity ->
                activity.finish()
                ResourceHelper.requireService(LiveSession::class.java).enterLiveWithDefaults(
                    activity,
                    AppHelper.removeMarkers("fro(m_c)all*_li+ve_,end")
                )
            }
            EventTracker.logLiveCloseLive(AppHelper.removeMarkers("con(fir)m"), UserManager.uid)
        }
    }
}
