/*
 * Closes the fragment's loading dialog, if any, when the invite request reports an error.
 */
package room.dialog

import app.result2.ErrorInfo

class DismissOnResultHandler(val fragment: RoomMicDialogFragment) : (ErrorInfo) -> Unit {
    override fun invoke(p1: ErrorInfo) {
        fragment.dialog?.dismiss()
    }
}
