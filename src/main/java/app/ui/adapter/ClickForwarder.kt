/*
 * Forwards a click to the holder's optional friend-click callback with the soulmate item's info.
 */
package app.ui.adapter

import android.view.View

class ClickForwarder(
    private val holder: CloseFriendBinder,
    private val item: CloseFriendAction,
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        holder.onFriendClick?.invoke((item as CloseFriendAction.SoulmateAction).info)
    }
}
