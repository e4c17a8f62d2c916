/*
 * When the list request reports an error, hides the recycler view and shows the empty view in its
 * place.
 */
package room.dialog

import app.result2.ErrorInfo
import app.ui.util.ViewUtils

class EmptyStateHandler(val fragment: RoomMicDialogFragment) : (ErrorInfo) -> Unit {
    override fun invoke(p1: ErrorInfo) {
        ViewUtils.hide(fragment.recyclerView)
        ViewUtils.show(fragment.emptyView)
    }
}
