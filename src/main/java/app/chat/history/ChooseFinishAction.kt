/*
 * Back-press handler that logs an analytics event with the count and comma-joined list of the
 * adapter's selected ids, then finishes the host activity.
 */
package app.chat.history

import androidx.activity.OnBackPressedCallback
import app.analytics3.EventTracker
import app.text.removeMarkers

class ChooseFinishAction(private val f: RecordListFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // The non-null assertion throws if the adapter has not been set yet.
        val selectedIds = f.recordAdapter!!.selectedIds
        EventTracker.logGroupFound(
            removeMarkers("cho(ose)_ba*ck"),
            selectedIds.size.toString(),
            selectedIds.joinToString(removeMarkers(","))
        )
        f.activity?.finish()
    }
}
