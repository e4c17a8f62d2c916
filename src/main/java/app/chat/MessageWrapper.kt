package app.chat

import adapter.ListItem
import app.message2.ChatMessage
import app.message2.DeeplinkAttachment
import app.message2.GiftMsgAttachment
import app.message2.TypedAttachment

/**
 * One row of the in-call message list (ChatDecorAdapter): the attachment it shows, and the row type
 * the adapter binds it by: 1 chat text, 2 gift, 4 deeplink; a row with any other attachment is the
 * permission prompt row, type 3, which the adapter binds without reading the attachment.
 */
class MessageWrapper(val attachment: TypedAttachment?) : ListItem {

    override fun getItemType(): Int = when (attachment) {
        is ChatMessage -> 1
        is GiftMsgAttachment -> 2
        is DeeplinkAttachment -> 4
        else -> 3
    }
}
