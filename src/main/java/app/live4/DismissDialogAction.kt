/*
 * Dismisses the host's PK dialog when invoked, and does nothing if the host holds none.
 */
package app.live4

import android.app.Dialog

/**
 * 关闭宿主当前持有的 Dialog。
 */
class DismissDialogAction(
    val host: AnchorLiveEndController,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val dialog: Dialog? = host.pkDialog
        dialog?.dismiss()
    }
}
