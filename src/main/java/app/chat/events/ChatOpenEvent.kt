/*
 * Sealed family of chat-opening events, each exposing a ChatScreenType; the two start events also
 * carry a uid and override hashCode, while the status event derives its type from a live dialog.
 */
package app.chat.events

import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType

/**
 * 打开聊天事件
 * @property screenType 类型
 */
sealed class ChatOpenEvent() {
    /**
     * Every subclass supplies this, and UpdateUserStatusEvent returns its dialog instead of
     * storing a second value.
     */
    abstract val screenType: ChatScreenType
    /**
     * 开始对话事件
     * @property screenType 类型
     * @property uid 用户ID
     */
    data class StartChatEvent(override val screenType: ChatScreenType, val uid: String) :
        ChatOpenEvent() {
        // 哈希时 uid 在前
        override fun hashCode(): Int = uid.hashCode() * 31 + screenType.hashCode()

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Sta(rtC)hat*(ui+d="))
            FieldFormatter2.appendField(builder, uid, ", t(ype)=")
            return builder.append(screenType).append(')').toString()
        }
    }

    /**
     * Same fields and hash rule as StartChatEvent; data-class equality still compares both fields,
     * so the custom hash only changes order, e.g. uid hash 1 and type hash 2 give 1*31+2=33.
     */
    data class StartGroupChatEvent(override val screenType: ChatScreenType, val uid: String) :
        ChatOpenEvent() {
        // 哈希时 uid 在前
        override fun hashCode(): Int = uid.hashCode() * 31 + screenType.hashCode()

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Sta(rtG)rou*pCh+at(,ses-sio.nId/="))
            FieldFormatter2.appendField(builder, uid, ", t(ype)=")
            return builder.append(screenType).append(')').toString()
        }
    }


    /**
     * Equality and hashing use only dialog, so screenType is always that LiveDialog.
     */
    data class UpdateUserStatusEvent(private val dialog: ChatScreenType.LiveDialog) : ChatOpenEvent() {
        override val screenType: ChatScreenType
            get() = dialog

        override fun toString(): String =
            StringDecoder.decode("Upd(ate)Use*rSt+atu,s(t-ype.=") + dialog + ")"
    }
}
