package confirm

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Confirm button of the confirm dialog (AppUtils.showConfirmDialog): runs [onConfirm] with the
 * note row's toggle state, then closes [dialog]; without a callback it only closes.
 */
class ConfirmClick(
    private val onConfirm: ((Boolean) -> Unit)?,
    private val checked: Ref.BooleanRef,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        onConfirm?.invoke(checked.element)
        dialog.dismiss()
    }
}
