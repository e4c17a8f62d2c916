package app.adapter

import android.app.Dialog
import android.view.View

/** Dialog set-up helpers for the adapters of this package. */
object ErrorLogs {
    /** Finds a dialog's buttons once the dialog is made cancelable as asked. */
    object ErrorLogHelper2 {
        /** Applies [cancelable] and [canceledOnTouchOutside] to [dialog], then returns the view [id] in [view]. */
        @JvmStatic
        fun findDialogButton(dialog: Dialog, cancelable: Boolean, canceledOnTouchOutside: Boolean, view: View, id: Int): View {
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            return view.findViewById<View>(id)
        }
    }
}
