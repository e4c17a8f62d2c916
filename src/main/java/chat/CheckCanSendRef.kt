/*
 * Adapts ChatFragment.checkCanChat as a two-argument function value and returns its Boolean result
 * unchanged.
 */
package chat

import app.call3.ChatMessage

class CheckCanSendRef(private val fragment: ChatFragment) : (ChatMessage, Boolean) -> Boolean {
    override fun invoke(p1: ChatMessage, p2: Boolean): Boolean {
        return fragment.checkCanChat(p1, p2)
    }
}
