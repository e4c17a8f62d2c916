/*
 * Bundles the presenter, a type string, the adapter and the count label into a no-argument
 * callback, so the request can be fired later without reaching back into the dialog.
 */
package app.liveroom.ui

import android.widget.TextView
import app.adapter.UserItemAdapter2
import app.text.AppHelper

// Sends the remove request for one item and hands its result to RefreshAction.
class LoadRecordsAction(
    private val presenter: LiveUtilDialogPresenter,
    private val type: String,
    private val adapter: UserItemAdapter2,
    private val countView: TextView
) : Function0<Unit> {

    /**
     * Room number and id are read when the callback fires, not when it is built, so they reflect
     * the room at that moment.
     */
    override fun invoke() {
        presenter.viewModel
            .sendRemoveRequest(
                type,
                presenter.roomViewModel.roomNo,
                presenter.roomViewModel.roomInfo.value?.roomId ?: AppHelper.removeMarkers("")
            )
            .dataLiveData
            .observe(null, RefreshAction(presenter, adapter, countView))
    }
}
