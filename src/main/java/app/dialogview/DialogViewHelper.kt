package app.dialogview

import android.app.Dialog
import android.view.View

/** Set-up step the custom dialogs share before their buttons are wired. */
object DialogViewHelper {
    /** Applies [cancelable] and [canceledOnTouchOutside] to [dialog], then returns the view [id] in [view]. */
    @JvmStatic
    fun configureAndFind(dialog: Dialog, cancelable: Boolean, canceledOnTouchOutside: Boolean, view: View, id: Int): View {
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        return view.findViewById<View>(id)
    }
}
