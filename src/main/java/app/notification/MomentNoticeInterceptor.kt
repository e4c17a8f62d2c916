/*
 * Opens a user's moment entry through DeviceUtils.startRequest when a push is a moment notice. A
 * match comes either from the action extra equal to "moment_notice", with the user id taken from
 * the account extra, or from the notification-type extra with that value, with the id taken from
 * the target-uid extra. The outcome is logged and returned as an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import analytics.DeviceUtils
import app.audio2.AppLogger
import app.call3.EntryPoint
import app.call3.FollowType
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.AppHelper
import com.netease.nim.base.common.constant.AVChatExtras

/** 用户圈子 */
class MomentNoticeInterceptor : NotificationHandler {
    override suspend fun handle(
        activity: AppCompatActivity,
        intent: Intent,
        startService: Boolean,
    ): InterceptResult {
        val handled = when {
            intent.getStringExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n")) == "moment_notice" -> {
                // A missing id skips the request, but the push still counts as handled. The action
                // extra is not removed here.
                intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT)?.let {
                    DeviceUtils.startRequest(activity, it, FollowType.Notification, entryPoint = EntryPoint.Moment)
                }
                true
            }
            intent.getStringExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) == "moment_notice" -> {
                intent.getStringExtra(AppHelper.decode("ext(ra_)tar*get+_ui,d"))?.let {
                    DeviceUtils.startRequest(activity, it, FollowType.Notification, entryPoint = EntryPoint.Moment)
                }
                true
            }
            else -> false
        }
        AppLogger.ErrorLogger.d(AppHelper.decode("Mom(ent)Not*ifi+cat,ion-Int.ent"), AppHelper.decode("int(erc)ept* ") + handled)
        return InterceptResult(AppHelper.decode("mom(ent"), handled)
    }
}
