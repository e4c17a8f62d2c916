package app.chat

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Builds a custom IM message carrying the attachment, for the session; null when there is no
 * session to send to.
 */
fun putLongAndGet(sessionId: String?, sessionType: SessionTypeEnum, content: String, attachment: MsgAttachment): IMMessage? {
    if (sessionId.isNullOrEmpty()) {
        return null
    }
    return MessageBuilder.createCustomMessage(sessionId, sessionType, content, attachment)
}
