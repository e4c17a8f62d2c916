/*
 * Pairs an optional IM message and optional session info with a notification type and a push
 * action. When a message is given, the constructor reads a string under one key of the message's
 * remote extension and maps each known value to a NotificationType2 constant. It then parses the
 * push action from the message's push payload. With no message, the caller's type stays and
 * pushData stays null. Equality and hashing cover all four properties.
 */
package chat.message

import app.model.action.PushAction
import app.text.AppHelper
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.notification.NotificationSessionInfo
import app.notification.NotificationType2

class MessageInfo {
    val message: IMMessage?
    val customInfo: NotificationSessionInfo?
    var pushData: PushAction? = null
    /**
     * A var, so it can be changed after construction. The constructor also overwrites the caller's
     * value whenever a message is present.
     */
    var type: NotificationType2

    /**
     * JvmOverloads gives Java callers constructors that omit trailing defaults, for example
     * passing only a message.
     */
    @JvmOverloads
    constructor(
        message: IMMessage? = null,
        customInfo: NotificationSessionInfo? = null,
        type: NotificationType2 = NotificationType2.IM
    ) {
        this.customInfo = customInfo
        // Assigned before the message check so it holds the caller's type when message is null.
        this.type = type
        this.message = message
        if (message != null) {
            // Resolve the notification type from the message's remote extension
            val remoteExt = message.remoteExtension
            // The as? cast yields null for a missing extension, a missing key or a non-string
            // value. Null matches no branch, so the type falls to IM.
            var extend = remoteExt?.get(
                AppHelper.removeMarkers("msg(_fr)om")
            ) as? String
            // Each branch compares against a constant that removeMarkers builds on every
            // construction. An unmatched value gives IM, so a passed type is discarded whenever a
            // message exists, even one with no recognised value.
            this.type = when (extend) {
                AppHelper.removeMarkers(
                    "rel(ati)on_*mes+sag,e"
                ) -> NotificationType2.RELATION_MESSAGE

                AppHelper.removeMarkers(
                    "cha(t_r)oom*_mi+c_t,ake"
                ) -> NotificationType2.RECOMMEND_CHATROOM

                AppHelper.removeMarkers(
                    "com(mon)_pu*sh"
                ) -> NotificationType2.COMMON_PUSH

                AppHelper.removeMarkers(
                    "sum(mon)_be*ll"
                ) -> NotificationType2.SUMMON_BELL

                AppHelper.removeMarkers(
                    "sta(rt_)liv*e_a+nch,or"
                ) -> NotificationType2.ANCHOR_LIVE

                AppHelper.removeMarkers(
                    "onl(ine)_pu*sh_+anc,hor"
                ) -> NotificationType2.ANCHOR_ONLINE

                AppHelper.removeMarkers(
                    "mom(ent)_no*tic+e"
                ) -> NotificationType2.MOMENT_NOTICE

                AppHelper.removeMarkers(
                    "gro(up_)inv*ite"
                ) -> NotificationType2.GROUP_INVITE

                AppHelper.removeMarkers(
                    "sha(re_)roo*ms"
                ) -> NotificationType2.SHARE_LIVE_ROOM

                AppHelper.removeMarkers(
                    "hq_(anc)hor*_re+com,men-d"
                ) -> NotificationType2.RECOMMEND_ANCHOR

                AppHelper.removeMarkers(
                    "mon(thl)y_c*ard+_re,min-d"
                ) -> NotificationType2.VIP_CARD

                AppHelper.removeMarkers("rec(o_g)ame") -> NotificationType2.RECOMMEND_GAME

                AppHelper.removeMarkers(
                    "rec(o_l)ive"
                ) -> NotificationType2.RECOMMEND_LIVE

                AppHelper.removeMarkers(
                    "che(ck_)in_*not+ice"
                ) -> NotificationType2.SIGN_IN

                AppHelper.removeMarkers(
                    "sup(er_)win*_co+unt,dow-n"
                ) -> NotificationType2.SUPER_WIN

                AppHelper.removeMarkers(
                    "rus(h_h)our*_pu+sh"
                ) -> NotificationType2.ANCHOR_RUSH_HOUR_PUSH
                else -> NotificationType2.IM
            }
        }
        if (message != null) {
            // A null push payload becomes an empty map, so parse always receives a map, along with
            // the message itself.
            pushData = PushAction.parse(message.pushPayload ?: emptyMap<String, Any>(), message)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageInfo) return false

        if (message != other.message) return false
        if (customInfo != other.customInfo) return false
        if (pushData != other.pushData) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four properties that equals compares with the usual multiplier of 31,
        // so equal instances hash alike. A null property contributes 0.
        var result = message?.hashCode() ?: 0
        result = 31 * result + (customInfo?.hashCode() ?: 0)
        result = 31 * result + (pushData?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds the label and each field prefix from removeMarkers output, then appends the four
        // properties in declaration order.
        return AppHelper.removeMarkers("Not(ifi)cat*ion+Mes,sag-eEv.ent/(ms0g=") + message +
            AppHelper.removeMarkers(", c(ust)omI*nfo+=") + customInfo +
            AppHelper.removeMarkers(", p(ush)Pay*loa+dAc,tio-nDa.ta=") + pushData +
            AppHelper.removeMarkers(", t(ype)=") + type + ")"
    }

}
