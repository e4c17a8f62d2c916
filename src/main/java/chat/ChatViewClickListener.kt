/*
 * On a click, opens the gift panel with the fragment's gift layout when the input panel is a
 * CallPanelView, then hides the gift selection layout.
 */
package chat

import android.view.View
import app.chat.input.CallPanelView
import app.ui.util.ViewUtils

internal class ChatViewClickListener(private val chatRoom: ChatFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        (chatRoom.inputPanel as? CallPanelView)?.showGiftPanel(true, chatRoom.findGiftLayout())
        ViewUtils.hide(chatRoom.selectGiftLayout)
    }
}
