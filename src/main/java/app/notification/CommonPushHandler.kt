/*
 * Handles "common_push" intents, matched on either of two decoded-key extras, by passing a deep
 * link extra to DeepLinkNavigator. The first extra is cleared before navigating and the link extra
 * after. The outcome is logged and returned in an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder
import app.upload3.DeepLinkNavigator

class CommonPushHandler : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val action = intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
        val type = intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"))
        // Either extra equal to "common_push" is enough. The handler declines only when both
        // differ.
        val handled = if (action != "common_push" && type != "common_push") {
            false
        } else {
            intent.removeExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
            // The link may be null; it is passed to the navigator as read.
            val deeplink = intent.getStringExtra(StringDecoder.decode("ext(ra_)nav*iga+te_,dee-pli.nk"))
            DeepLinkNavigator.navigate(activity, deeplink)
            // The link extra is cleared only after navigate has been called with its value.
            intent.removeExtra(StringDecoder.decode("ext(ra_)nav*iga+te_,dee-pli.nk"))
            true
        }
        Logger.d(
            StringDecoder.decode("Com(mon)Pus*hNo+tif,ica-tio.nIn/ten0t"),
            StringDecoder.decode("int(erc)ept* ") + handled
        )
        return InterceptResult(StringDecoder.decode("com(mon"), handled)
    }
}
