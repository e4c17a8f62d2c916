/*
 * On click, pops the host activity's fragment back stack; hostActivity is force-unwrapped, so the
 * fragment must be attached.
 */
package app.chatroom.ui

import android.view.View

class ScrollToBottomListener(
    private val owner: ChannelFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val fragmentManager = owner.hostActivity!!.supportFragmentManager
        fragmentManager.popBackStack()
    }
}
