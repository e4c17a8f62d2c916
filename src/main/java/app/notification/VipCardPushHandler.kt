/*
 * Opens VipCardActivity with EventScene.VipNotification for two triggers: a "monthly_card" action,
 * or, when the action is anything else, a "monthly_card_remind" type. Both open with the same
 * decoded first argument. The outcome is returned in an InterceptResult without the intercept log
 * the other handlers write.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class VipCardPushHandler : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        // The action is checked first; the type extra is consulted only when the action does not
        // equal "monthly_card".
        val handled = when (intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))) {
            "monthly_card" -> {
                // This branch leaves its extra on the intent, unlike the reminder branch below.
                VipCardActivity.Launcher.open(activity, StringDecoder.decode("8"), EventScene.VipNotification)
                true
            }

            else -> when (intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))) {
                "monthly_card_remind" -> {
                    // The type extra is removed before opening, so a second pass over this intent
                    // no longer matches the reminder.
                    intent.removeExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))
                    Logger.d(
                        StringDecoder.decode("Vip(Car)dNo*tif+ica,tio-nIn.ten/t"),
                        StringDecoder.decode("ope(n F)ROM*_MO+NTH,LY_-CAR.D_R/EMI0ND")
                    )
                    VipCardActivity.Launcher.open(activity, StringDecoder.decode("8"), EventScene.VipNotification)
                    true
                }

                else -> false
            }
        }
        return InterceptResult(StringDecoder.decode("vip(_ca)rd"), handled)
    }
}
