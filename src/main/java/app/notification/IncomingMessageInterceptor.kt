/*
 * Push interceptor for ordinary chat messages. For an incoming message from any account other than
 * "99999999", it writes three values into the intent: the message's remote-extension entry as
 * notification type, the session id as target uid, and the session-type value. These are the same
 * extras FallbackNotificationInterceptor reads. processBundle returns the bundle unchanged.
 */
package app.notification

import android.content.Intent
import android.os.Bundle
import app.audio2.AppLogger
import app.model.action.PushAction
import app.notify2.PushInterceptor
import app.text.AppHelper
import chat.message.MessageInfo
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum

/**
 * ─────────────────────────────────────────────
 * 普通聊天消息处理器
 * 负责将 MessageInfo 的关键字段注入 Intent
 * ─────────────────────────────────────────────
 */
class IncomingMessageInterceptor : PushInterceptor {

    override fun processBundle(
        bundle: Bundle,
        pushAction: PushAction,
    ): Bundle {
        return bundle;
    }

    override fun shouldIntercept(intent: Intent, message: MessageInfo): Boolean {
        // A wrapper with no inner message, or a message whose direction is not In, is never
        // intercepted and leaves the intent unchanged.
        val im = message.message ?: return false
        if (im.direct != MsgDirectionEnum.In) return false

        AppLogger.ErrorLogger.d(AppHelper.decode("Fal(lba)ckN*oti+fic,ati-onI.nte/nt"), AppHelper.decode("pro(ces)s"))

        return when (im.fromAccount) {
            "99999999" -> false
            else        -> {
                // If the remote-extension entry is missing or not a String, a decoded default is
                // stored instead.
                intent.putExtra(AppHelper.decode("ext(ra_)not*ifi+cat,ion-_ty.pe"), im.remoteExtension[AppHelper.decode("msg(_fr)om")] as? String ?: AppHelper.decode(""))
                intent.putExtra(AppHelper.decode("ext(ra_)tar*get+_ui,d"), im.sessionId)
                intent.putExtra(AppHelper.decode("ext(ra_)ses*sio+n_t,ype"), im.sessionType.value)
                true
            }
        }
    }
}
