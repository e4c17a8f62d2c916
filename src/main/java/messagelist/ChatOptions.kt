package messagelist

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The group chat list's option of which fetched messages it shows: a message is shown once. The
 * list's MessageFilter; from each fetched page or incoming batch it removes, in place, messages
 * whose uuid is already shown or came earlier in the same batch.
 *
 * Worked out from GroupChatFragment, which hands ChatOptions() to MessageListPanelEx in the place
 * where the one-to-one ChatFragment sets its ChannelMessageFilter, and which feeds the panel both
 * from the history load and from the session's receive flow, so a message can reach it twice.
 */
class ChatOptions : MessageListPanelEx.MessageFilter {

    override fun onFilter(fetched: List<IMMessage>?, msgs: List<IMMessage>?) {
        if (msgs == null) return
        val seen = HashSet<String>()
        fetched?.forEach { shown -> shown.uuid?.let { seen.add(it) } }
        // The cast changes the caller's own list, as ChannelMessageFilter does.
        val iterator = (msgs as MutableList<IMMessage>).iterator()
        while (iterator.hasNext()) {
            val uuid = iterator.next().uuid ?: continue
            if (!seen.add(uuid)) {
                iterator.remove()
            }
        }
    }
}
