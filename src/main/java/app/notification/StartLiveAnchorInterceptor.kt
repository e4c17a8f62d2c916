/*
 * Handles pushes whose notification-type extra is "start_live_anchor" by calling
 * NotificationSender.sendNotification with the target-uid and live-id extras and false as the
 * fourth argument. Any other type is left unhandled, and the outcome is logged and returned.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.AppLogger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.text.AppHelper

class StartLiveAnchorInterceptor : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, startService: Boolean): InterceptResult {
        val notificationType = intent.getStringExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))
        val handled = if (notificationType == "start_live_anchor") {
            // The first id comes from the target uid here, not from the live-owner uid that the
            // share and mic-take paths read.
            NotificationSender.sendNotification(
                activity,
                intent.getStringExtra(AppHelper.decode("ext(ra_)tar*get+_ui,d")),
                intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_i+d")),
                false,
            )
            true
        } else {
            false
        }
        AppLogger.ErrorLogger.d(AppHelper.decode("Sta(rtL)ive*Not+ifi,cat-ion.Int/ent"), AppHelper.decode("int(erc)ept* ") + handled)
        return InterceptResult(AppHelper.decode("sta(rt_)liv*e"), handled)
    }
}
