/*
 * Click listener for an in-app notification. While any call state is active, it only shows a short
 * toast. Otherwise it logs a click analytics event with the notification's source, then opens
 * LiveCallChatActivity for the sender's account under the SummonBellNotification group. The
 * context comes from the constructor's clickedView, not from the view passed to invoke.
 */
package app.vibe.ui

import android.view.View
import app.analytics3.EventTracker
import app.audio2.ToastUtils
import app.call.control.LiveCallChatActivity
import app.call3.CallStateTracker
import app.chat.ChatGroupType
import app.model.action.ChatTipData
import app.notification.NotificationData
import app.text.AppHelper
import app.upload3.StatusViews
import com.alnera.video.vibe.R

internal class NotificationClickHandler(
    private val clickContext: NotificationData,
    private val clickedView: View,
    private val notificationConfig: ChatTipData
) : (View) -> Unit {

    override fun invoke(view: View) {

        // This check blocks opening a chat while a call is in progress.
        if (CallStateTracker.getInstance().isAnyStateActive()) {

            ToastUtils.showShortToast(
                StatusViews.getStringRes(R.string.v46)
            )

        } else {

            EventTracker.logAnchorComeBackNotifications(
                AppHelper.removeMarkers("cli(ck"),
                AppHelper.removeMarkers("in_(app"),
                clickContext.source
            )

        LiveCallChatActivity.start(clickedView.context,notificationConfig.fromAccount, ChatGroupType.SummonBellNotification,null)
        }
    }

}
