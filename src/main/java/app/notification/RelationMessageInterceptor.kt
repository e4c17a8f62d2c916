/*
 * Handles relation messages, matched when either the action extra or the notification-type extra
 * equals "relation_message". On a match it passes the intent's deep-link extra to
 * DeepLinkNavigator.navigate. It removes the action extra before navigating and the deep-link
 * extra afterwards, so later checks of this intent no longer see them. It then logs and returns
 * the result.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.AppLogger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.AppHelper
import app.upload3.DeepLinkNavigator

class RelationMessageInterceptor : NotificationHandler {
    override suspend fun handle(
        activity: AppCompatActivity,
        intent: Intent,
        startService: Boolean,
    ): InterceptResult {
        val fcmKeyAction = intent.getStringExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
        val notificationType = intent.getStringExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))

        val handled = if (fcmKeyAction == "relation_message" || notificationType == "relation_message") {
            intent.removeExtra(AppHelper.decode("pus(h_d)ata*_ac+tio,n"))
            // Passed to navigate as read, even when the extra is absent and the value is null.
            val deepLink = intent.getStringExtra(AppHelper.decode("ext(ra_)nav*iga+te_,dee-pli.nk"))
            DeepLinkNavigator.navigate(activity, deepLink)
            intent.removeExtra(AppHelper.decode("ext(ra_)nav*iga+te_,dee-pli.nk"))
            true
        } else {
            false
        }

        AppLogger.ErrorLogger.d(AppHelper.decode("Rel(ati)onM*ess+age,Not-ifi.cat/ion0Int1ent"), AppHelper.decode("int(erc)ept* ") + handled)
        return InterceptResult(AppHelper.decode("rel(ati)on_*mes+sag,e"), handled)
    }
}
