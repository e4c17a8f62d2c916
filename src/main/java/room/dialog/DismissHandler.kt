/*
 * Closes the fragment's loading dialog, if any, when an error arrives.
 */
package room.dialog

import app.result2.ErrorInfo

class DismissHandler(val fragment: RoomMicDialogFragment) : (ErrorInfo) -> Unit {
    override fun invoke(p1: ErrorInfo) {
        fragment.dialog?.dismiss()
    }
}
