/*
 * Shows either the loaded requests or the empty view, depending on whether the paged result has
 * entries.
 */
package room.dialog

import app.live.model.UserInfo4 as InviteMessage
import app.paging3.PagedResult
import app.ui.util.ViewUtils

class ListVisibilityHandler(val fragment: RoomMicDialogFragment) : (PagedResult<InviteMessage>?) -> Unit {
    override fun invoke(result: PagedResult<InviteMessage>?) {
        // A null result, a null list and a list with zero entries all show the empty view and
        // leave the adapter's items unchanged.
        if (result?.getList().isNullOrEmpty()) {
            ViewUtils.hide(fragment.recyclerView)
            ViewUtils.show(fragment.emptyView)
        } else {
            fragment.adapter.setItems(result?.getList())
            ViewUtils.hide(fragment.emptyView)
            ViewUtils.show(fragment.recyclerView)
        }
    }
}
