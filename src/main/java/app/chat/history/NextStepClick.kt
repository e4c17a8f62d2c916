/*
 * Next-step click: with no selection nothing happens; otherwise the selection is logged, then one
 * selection launches CreateGroupCoroutine in the fragment's lifecycle scope, while several are
 * copied into the view model before GroupCreateFragment replaces the current screen.
 */
package app.chat.history

import android.view.View
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.storage.FragmentUtils
import app.text.removeMarkers
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch

class NextStepClick(private val f: RecordListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val record = f.recordAdapter
        // Throws if the adapter is null.
        val selectedIds = record!!.selectedIds

        if (record.selectedIds.isNotEmpty()) {
            val size = record.selectedIds.size
            EventTracker.logGroupFound(
                removeMarkers("nex(t_s)tep"),
                size.toString(),
                record.selectedIds.joinToString(removeMarkers(","))
            )
            if (size == 1) {
                f.lifecycle.coroutineScope.launch(block = CreateGroupCoroutine(f, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            } else {
                val vm = f.viewModel
                val memberIds = vm.selectedIds
                // Ids that are not numbers are dropped, so "12", "x", "7" adds 12 and 7; earlier
                // entries in the list are kept.
                memberIds.addAll(selectedIds.mapNotNull { it.toLongOrNull() })
                FragmentUtils.replaceFragment(
                    f.parentFragmentManager,
                    R.id.ns9,
                    GroupCreateFragment(),
                    removeMarkers("")
                )
            }
        }
    }
}
