/*
 * Routes check-in intents through two extras. When one decoded-key extra equals "check_in", the
 * extra is consumed and the injected HostFlagAction runs. When another equals "check_in_notice",
 * SignInDialog is shown in the foreground, or the same callback runs in the background. The
 * outcome is logged and wrapped in an InterceptResult with a fixed decoded name.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.audio2.Logger
import app.dialog3.SignInDialog
import app.logformat.LogFormatter
import app.main.HostFlagAction
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder

class CheckInPushHandler(private val checkInCallback: HostFlagAction) : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val handled = when {
            intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n")) == "check_in" -> {
                // The extra is removed before the callback runs, so a later pass over the same
                // intent no longer matches this branch.
                intent.removeExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
                checkInCallback()
                true
            }

            // Checked only when the first branch fails. Unlike that branch, this one leaves its
            // extra on the intent.
            intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) == "check_in_notice" && activity is FragmentActivity -> {
                LogFormatter.appendAndLog(
                    "ope(n s)ign* in+ di,alo-g ",
                    StringBuilder(),
                    isForeground,
                    Logger,
                    StringDecoder.decode("Sig(nIn)Not*ifi+cat,ion-Int.ent")
                )
                // In the background no dialog is shown; the check-in callback runs instead.
                if (isForeground) {
                    SignInDialog.show(activity, StringDecoder.decode("hom(e_e)ntr*anc+e"))
                } else {
                    checkInCallback()
                }
                true
            }

            else -> false
        }
        Logger.d(
            StringDecoder.decode("Sig(nIn)Not*ifi+cat,ion-Int.ent"),
            StringDecoder.decode("int(erc)ept* ") + handled
        )
        return InterceptResult(StringDecoder.decode("mai(n_s)ign*_in"), handled)
    }
}
