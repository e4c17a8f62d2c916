/*
 * Callback for a sent chat message that adds the message to the call page's message list, keyed by
 * the IM message's uuid.
 */
package app.relation.view

import app.relation.view.FunctionEntrance as BaseCallChatFragment

import app.message2.ChatMessage
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageSendAction(videoCallPage: VideoCallPage) :
    (ChatMessage, IMMessage) -> Unit {
    /**
     * The page is held under its FunctionEntrance type, imported here as BaseCallChatFragment,
     * which provides addMessage.
     */
    private val fragment: BaseCallChatFragment = videoCallPage
    override fun invoke(message: ChatMessage, imMessage: IMMessage) {
        fragment.addMessage(message, imMessage.uuid, false, false)
    }
}
