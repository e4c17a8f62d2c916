package confirm

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Cancel button of the confirm dialog (AppUtils.showConfirmDialog): runs [onCancel] with the note
 * row's toggle state, then closes [dialog]; without a callback it only closes.
 */
class CancelClick(
    private val onCancel: ((Boolean) -> Unit)?,
    private val checked: Ref.BooleanRef,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        onCancel?.invoke(checked.element)
        dialog.dismiss()
    }
}
