/*
 * On receiving a string, shows the host's confirm dialog, whose action is a LoadRecordsAction
 * carrying that string, the UserItemAdapter2 and the text view.
 */
package app.liveroom.ui

import android.widget.TextView
import app.adapter.UserItemAdapter2
import app.debug.ViewUtils

class TextDialogAction(
    private val host: LiveUtilDialogPresenter,
    private val dialogInfo: UserItemAdapter2,
    private val textView: TextView
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        ViewUtils.showConfirmDialog(host.context, true, LoadRecordsAction(host, s, dialogInfo, textView)).show()
    }
}
