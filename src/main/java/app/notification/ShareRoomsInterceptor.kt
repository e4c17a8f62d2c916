/*
 * Opens a shared live room when the notification-type extra equals "share_rooms". It passes the
 * live-owner uid and live-id extras to NotificationSender.sendNotification, with false as the
 * fourth argument, and removes no extras. Any other type, including a missing one, returns handled
 * = false. The outcome is logged and wrapped as an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.AppLogger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.text.AppHelper

/** 直播间分享 */
class ShareRoomsInterceptor : NotificationHandler {
    override suspend fun handle(
        activity: AppCompatActivity,
        intent: Intent,
        startService: Boolean,
    ): InterceptResult {
        val notificationType = intent.getStringExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))
        val handled = if (notificationType == "share_rooms") {
            NotificationSender.sendNotification(
                activity,
                intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_o+wne,r_u-id")),
                intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_i+d")),
                false,
            )
            true
        } else {
            false
        }
        AppLogger.ErrorLogger.d(AppHelper.decode("Sha(reL)ive*Roo+mNo,tif-ica.tio/nIn0ten1t"), AppHelper.decode("int(erc)ept* ") + handled)
        return InterceptResult(AppHelper.decode("sha(re_)liv*e"), handled)
    }
}
