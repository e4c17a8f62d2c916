/*
 * When the action equals "user_info", opens a DeviceUtils request with
 * FollowType.Push_Notification for the account in AVChatExtras.EXTRA_ACCOUNT. The action extra is
 * removed first, and the result is logged and returned in an InterceptResult.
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
import com.netease.nim.base.common.constant.AVChatExtras

class UserInfoPushHandler : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val userId = intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT)
        // Both conditions must hold. With an empty or missing account, the action extra stays in
        // place and the intent is declined.
        val handled = if (intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n")) == "user_info" && !userId.isNullOrEmpty()) {
            intent.removeExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
            DeviceUtils.startRequest(activity, userId, FollowType.Push_Notification)
            true
        } else {
            false
        }
        Logger.d(
            StringDecoder.decode("Use(rIn)foN*oti+fic,ati-onI.nte/nt"),
            "$activity${StringDecoder.decode(" in(ter)cep*t ")}$handled"
        )
        return InterceptResult(StringDecoder.decode("mai(n_u)ser*_in+fo"), handled)
    }
}
