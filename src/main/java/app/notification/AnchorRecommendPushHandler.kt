/*
 * Intercepts an intent when one decoded-key extra equals "hq_anchor_recommend" and another holds
 * an id. For that id it starts a DeviceUtils request with FollowType.Notification, then logs the
 * outcome and returns it in an InterceptResult under a fixed decoded name.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import analytics.DeviceUtils
import app.audio2.Logger
import app.call3.FollowType
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder

class AnchorRecommendPushHandler : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val type = intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) == "hq_anchor_recommend"
        // The id extra is read only after the type matched. A missing id leaves handled false, and
        // nothing is started.
        val senderId = if (type) intent.getStringExtra(StringDecoder.decode("ext(ra_)tar*get+_ui,d")) else null
        val handled = if (type && senderId != null) {
            DeviceUtils.startRequest(activity, senderId, FollowType.Notification)
            true
        } else false
        Logger.d(
            StringDecoder.decode("Rec(omm)end*Anc+hor,Not-ifi.cat/ion0Int1ent"),
            StringDecoder.decode("int(erc)ept* ") + handled
        )
        return InterceptResult(StringDecoder.decode("com(men)d_a*nch+or"), handled)
    }
}
