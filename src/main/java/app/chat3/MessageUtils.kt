package app.chat3

import app.analytics2.EventRecord
import chat.model.ContactItem
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Conversation-row helpers of the chat lists. Worked out from ChatListFragment2 and
 * ChatListFragment3, which call [queryMessageByUuid] before opening a row's chat (2) or its
 * peer's profile (1).
 */
object MessageUtils {

    /**
     * Looks up [contact]'s last message by its uuid (ContactItem.lastMessageId) in the local
     * message store and records the click on the row: the conversation, [clickType] (1 the avatar,
     * 2 the row) and the message's type when it was found. Returns the message, or null when the
     * row has no last message or the store does not hold it.
     */
    @JvmStatic
    fun queryMessageByUuid(contact: ContactItem, clickType: Int): IMMessage? {
        val uuid = contact.lastMessageId
        val message = if (uuid.isNullOrEmpty()) null
            else NimHelper.msgService()?.queryMessageListByUuidBlock(listOf(uuid))?.firstOrNull()
        val record = EventRecord("chat_list_item_click")
        record.putParam("uid", contact.uid)
        record.putParam("click_type", clickType)
        record.putParamIfNotEmpty("msg_type", message?.msgType?.name)
        EventRecord.record(record, false, 3)
        return message
    }
}
