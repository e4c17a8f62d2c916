/*
 * Consumes a "home_page" extra by removing it and logging, with no navigation, so the current
 * screen stays; any other intent is declined. The activity and result are logged, then returned in
 * an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder

class HomePagePushHandler : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val handled = if (intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n")) == "home_page") {
            // Removing the extra keeps a second pass over the same intent from matching again.
            intent.removeExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
            Logger.info(
                StringDecoder.decode("Mai(nHo)meP*age+Not,ifi-cat.ion/Int0ent"),
                StringDecoder.decode("par(seI)nte*nt +sta,y h-ome.pag/e")
            )
            true
        } else {
            false
        }
        Logger.d(
            StringDecoder.decode("Mai(nHo)meP*age+Not,ifi-cat.ion/Int0ent"),
            StringDecoder.decode("con(tex)t ") + activity + StringDecoder.decode(" re(sul)t ") + handled
        )
        return InterceptResult(StringDecoder.decode("mai(n_h)ome"), handled)
    }
}
