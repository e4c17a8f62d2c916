/*
 * Callback that ignores its argument and reloads the host's list into the given adapter and text
 * view.
 */
package app.liveroom.ui

import android.widget.TextView
import app.adapter.UserItemAdapter2

class RefreshAction(
    private val host: LiveUtilDialogPresenter,
    private val dialogInfo: UserItemAdapter2,
    private val textView: TextView
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        host.loadList(dialogInfo, textView)
    }
}
