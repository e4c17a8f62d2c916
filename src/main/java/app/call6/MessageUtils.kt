/*
 * Reads and rewrites call messages through the IM SDK's message service, which is created lazily
 * and may be null, so every call on it is skipped when it is missing. isCallMessage decides from
 * the attachment's and the message's direction. queryDurationMessages starts an async query whose
 * DurationQueryCallback writes the duration. updateMessageLocalEx and markShowWait change a
 * message's local extension, then post a MessageUpdateEvent and save the message, in that order.
 */
package app.call6

import app.audio2.Logger
import app.chat.events.MessageUpdateEvent
import app.eventbus.EventBus
import app.message2.CallMessage as CallAttachment
import app.message2.CallTipAttachment
import app.text.removeMarkers
import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.common.util.TimeUtil
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

internal object MessageUtils {

    val msgService: MsgService? by lazy {
        NimHelper.msgService()
    }
    /**
     * Keyed by uuid; recording the same uuid again overwrites the earlier time.
     */
    val timestamps: HashMap<String, Long> by lazy {
        hashMapOf()
    }


    @JvmStatic
    fun isCallMessage(message: IMMessage?): Boolean {
        if (message == null || (message.attachment !is CallAttachment && message.attachment !is CallTipAttachment)) {
            return false
        }
        // The call attachment carries its own direction; other call messages fall back to the message's one
        val attachment = message.attachment
        val attachmentDirect: Any? = if (attachment is CallAttachment) attachment.direct else message.direct
        val messageDirect = message.direct

        // Traced: an attachment direct of 1 gives false for an incoming message and true for an
        // outgoing one. Any other non-null value gives true unless the message is outgoing, and a
        // null direct gives true only for incoming. For a tip attachment the value compared is the
        // message's own direction enum, which never equals 1.
        if (attachmentDirect != null) {
            if (attachmentDirect == 1) {
                return messageDirect != MsgDirectionEnum.In
            }
            return messageDirect != MsgDirectionEnum.Out
        }
        return messageDirect == MsgDirectionEnum.In
    }


    fun recordTimestamp(uuid: String) {
        timestamps[uuid] = TimeUtil.currentTimeMillis()
    }


    fun queryDurationMessages(accountId: String?, duration: Int?, uuid: String?) {
        Logger.info(
            "Mes(sag)eHe*lpe+r".removeMarkers(),
            "set( du)rat*ion+ ex,t ".removeMarkers() + uuid + "  ".removeMarkers() + duration
        )
        // Both ids are required, and the uuid is what DurationQueryCallback matches against each
        // message's channel id.
        if (accountId.isNullOrEmpty() || uuid.isNullOrEmpty()) {
            return
        }

        // Only the messages this query returns are scanned, and the update happens later, inside
        // the callback.
        msgService?.queryMessageList(accountId, SessionTypeEnum.P2P, 0, 20)
            ?.setCallback(DurationQueryCallback(uuid, duration))
    }

    /**
     * Merges [ext] into the local extension of the message with this uuid (existing keys kept
     * unless [ext] names them), saves it and tells the list, as markShowWait does for its one key.
     * Nothing happens when the SDK is missing or no message has the uuid.
     */
    fun updateMessageLocalEx(uuid: String, ext: Map<String, Any>) {
        val message = msgService?.queryMessageListByUuidBlock(listOf(uuid))?.firstOrNull() ?: return
        val extMap: MutableMap<String, Any> = message.localExtension ?: linkedMapOf()
        extMap.putAll(ext)
        message.localExtension = extMap
        EventBus.post(MessageUpdateEvent(null, message))
        msgService?.updateIMMessage(message)
    }

    fun markShowWait(uuid: String?, message: IMMessage) {
        Logger.info(
            "Mes(sag)eHe*lpe+r".removeMarkers(),
            "set( du)rat*ion+ ex,t ".removeMarkers() + uuid + "   ".removeMarkers() + message + "   ".removeMarkers() + null
        )
        val extMap: MutableMap<String, Any> = message.localExtension ?: linkedMapOf()
        extMap["sho(w_w)ait".removeMarkers()] = true

        message.localExtension = extMap

        EventBus.post(MessageUpdateEvent(null, message))

        msgService?.updateIMMessage(message)
    }
}
