/*
 * Holds one row of a contact or conversation list: the last message preview, unread count, timing,
 * reward and mute state, and a ContactTarget for the other side. The derived flags read through
 * target with safe casts, so a property that applies only to a user or only to a team yields null
 * or false for the other kinds. copyWithTarget rebuilds an item that keeps every field except
 * target, and toString writes all constructor fields in declaration order.
 */
package chat.model

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import app.text.StringDecoder as StringCipher
import app.format.BooleanAppender
import textformat.StringAppender
import app.socket.MessageLogFilter

data class ContactItem constructor(
    val uid: String,
    val content: String,
    val unreadCount: Int,
    val timeText: String,
    val rewardStatus: Int?,
    val lastMessageId: String?,
    val target: ContactTarget,
    val lastTime: Long,
    val isRewardCompleted: Boolean,
    val muteStatus: Int,
    // 这里可变，外部可能会改
    var messageStatus: MsgStatusEnum?,
    val fromAccount: String?
) {

    /**
     * This is null whenever target is not a UserContact, because the safe cast returns null
     * instead of throwing.
     */
    inline val onlineState
        get() = (target as? ContactTarget.UserContact)?.userOnlineState

    inline val isOnline
        get() = (target as? ContactTarget.UserContact)?.isDeleted == true

    /**
     * This is false for the four listed uid strings and for any team contact. UnknownContact with
     * any other uid still counts as normal.
     */
    inline val isNormalContact
        get() = uid != "99999998" && uid != "99999999" && uid != "99999997" &&
                uid != "99999996" && target !is ContactTarget.TeamContact

    val isRobot: Boolean
        get() {
            // Both accepted values are compared exactly, so a null utype from a non-user target or
            // a missing field gives false.
            val utype = (target as? ContactTarget.UserContact)?.utype
            return utype == "robot" || utype == "user_robot"
        }

    /**
     * isBlocked and isMuted are mutable vars outside the constructors, so this result can change
     * after the item is built.
     */
    inline val isDisabled
        get() = target == ContactTarget.UnknownContact ||
                (target as? ContactTarget.UserContact)?.isBlocked == true ||
                (target as? ContactTarget.TeamContact)?.isMuted == true

    /**
     * Each helper call gets a value together with the label of the field after it. Field order and
     * label order must therefore stay aligned when fields are added or moved.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringCipher.decode("Con(tac)tIt*emI+nfo,(ui-d="))
        StringAppender.appendString(builder, uid, ", c(ont)ent*=")
        StringAppender.appendString(builder, content, ", u(nre)adC*oun+t=")
        EW.Fv(builder, unreadCount, ", t(ime)Tex*t=")
        StringAppender.appendString(builder, timeText, ", r(ewa)rdS*tat+e=")
        MessageLogFilter.appendWithSuffix(builder, rewardStatus, ", l(ast)Mes*sag+eId,=")
        StringAppender.appendString(builder, lastMessageId, ", b(izI)nfo*=")
        // The target is appended as an object, so its own toString override produces this part of
        // the text.
        builder.append(target)
        builder.append(StringCipher.decode(", l(ast)Tim*e="))
        EW.zo(builder, lastTime, ", i(sRe)war*dCo+mpl,ete-d=")
        BooleanAppender.appendBoolean(builder, isRewardCompleted, ", r(ewa)rd=")
        EW.Fv(builder, muteStatus, ", m(sgS)tat*us=")
        return cD5_2.zo(
            builder.append(messageStatus).append(StringCipher.decode(", f(rom)Acc*oun+t=")),
            fromAccount,
            ')'
        )
    }

    companion object {
        @JvmStatic
        fun copyWithTarget(
            item: ContactItem,
            newTarget: ContactTarget
        ): ContactItem {
            // Arguments are passed by position, so they must follow the constructor order exactly.
            // messageStatus carries over whatever mutable value it holds at the time of the call.
            return ContactItem(
                item.uid,
                item.content,
                item.unreadCount,
                item.timeText,
                item.rewardStatus,
                item.lastMessageId,
                newTarget,
                item.lastTime,
                item.isRewardCompleted,
                item.muteStatus,
                item.messageStatus,
                item.fromAccount
            )
        }
    }
}
