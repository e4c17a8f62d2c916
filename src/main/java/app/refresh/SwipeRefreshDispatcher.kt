package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.EventRecord
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.text.AppHelper
import photowall.PhotoWallFragment2

/**
 * Pull-to-refresh listener; kind names the list it refreshes. Kind 4 is PhotoWallFragment2's
 * wall (its only caller): the pull is logged as the wall's pull-refresh event with the wall type
 * shown, as the filtered photo wall logs it, and the wall then reloads from the first page, with
 * requestSeq reset as every full reload of the wall does.
 */
class SwipeRefreshDispatcher(private val owner: Any, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val fragment = owner as PhotoWallFragment2
        // The pull is logged before the reload starts.
        val record = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*pul+l_f,res-h"))
        record.putParam(AppHelper.removeMarkers("fro(m"), fragment.imageType.name)
        FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
        fragment.requestSeq = 0
        fragment.loadData(true)
    }
}
