/*
 * Handles super-win pushes in two forms. An action extra equal to "super_win" consumes that extra
 * and reads the anchor and live ids. A notification type of "super_win_countdown" reads the
 * live-owner uid and live-id extras. Both call NotificationSender.sendNotification with true as
 * the fourth argument, where the live, share and start-live handlers pass false. The activity and
 * the outcome are logged.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.AppLogger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.text.AppHelper

/** 超级赢家 */
class SuperWinInterceptor : NotificationHandler {
    override suspend fun handle(
        activity: AppCompatActivity,
        intent: Intent,
        startService: Boolean,
    ): InterceptResult {
        val handled = when {
            // The action form is tested first, so it applies when both the action and the type
            // match.
            intent.getStringExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n")) == "super_win" -> {
                intent.removeExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
                NotificationSender.sendNotification(activity, intent.getStringExtra(AppHelper.decode("anc(hor)_id")), intent.getStringExtra(AppHelper.decode("liv(e_i)d")), true)
                true
            }
            intent.getStringExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) == "super_win_countdown" -> {
                NotificationSender.sendNotification(
                    activity,
                    intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_o+wne,r_u-id")),
                    intent.getStringExtra(AppHelper.decode("ext(ra_)liv*e_i+d")),
                    true,
                )
                true
            }
            else -> false
        }
        AppLogger.ErrorLogger.d(AppHelper.decode("Sup(erW)inN*oti+fic,ati-onI.nte/nt"), activity.toString() + AppHelper.decode(" in(ter)cep*t ") + handled)
        return InterceptResult(AppHelper.decode("sup(er_)win"), handled)
    }
}
