package messagelist

import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The group chat list's load callback: each time the shown list changes (a history page, incoming
 * or sent messages) the session's messages count as read, so its unread count is cleared.
 *
 * Worked out from GroupChatFragment, which hands ChatCallbacks() to MessageListPanelEx next to its
 * filter, registers the team as the account being chatted with while visible, and shows every
 * message the panel receives; the session is read from the shown messages (an empty list clears
 * nothing).
 */
class ChatCallbacks : MessageListPanelEx.MsgLoadCallback {

    override fun onLoad(list: List<IMMessage>?) {
        val last = list?.lastOrNull() ?: return
        NimHelper.getService(MsgService::class.java)?.clearUnreadCount(last.sessionId, last.sessionType)
    }
}
