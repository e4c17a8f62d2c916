/*
 * Reads the fragment's message panel again on every call, so callers get the current panel or null
 * instead of one captured earlier.
 */
package chat

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx

class MessageListGetter(
    private val chatFragment: ChatFragment
) : () -> MessageListPanelEx? {
    override fun invoke(): MessageListPanelEx? = chatFragment.messagePanel
}
