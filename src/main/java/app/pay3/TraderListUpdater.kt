/*
 * Applies a trader-list result to a TraderSheetFragment: it appends returned traders to the
 * adapter, logs display events through trackShown, sets the empty-view message and shows the
 * content layout only when the adapter ends up empty. Results arriving after the fragment is
 * detached are dropped.
 */
package app.pay3

import android.widget.TextView
import app.audio2.ResourceUtils
import app.storage.AppUtils
import app.ui.adapter.TraderListAdapter
import com.alnera.video.vibe.lib_commons.model.TraderInfo
import com.alnera.video.vibe.lib_commons.model.TraderModel

class TraderListUpdater(private val f: TraderSheetFragment) : (Boolean, TraderModel?) -> Unit {
    override fun invoke(success: Boolean, model: TraderModel?) {
        // Without this guard a late callback would touch views of a fragment no longer attached.
        if (!f.isAdded()) return

        var traders: List<TraderInfo>? = null

        if (success && model != null) {
            val ad: TraderListAdapter? = f.adapter
            if (ad != null) {
                ad.traders.addAll(model.list)
                ad.notifyDataSetChanged()
            }
            TraderSheetFragment.Companion.trackShown(model.list)
        }

        val adapter: TraderListAdapter? = f.adapter
        if (adapter != null) {
            traders = adapter.traders
        }
        // Emptiness is measured after the append, so it covers both old and new rows.
        val isEmpty = traders == null || traders.isEmpty()

        if (!success) {
            val emptyView: TextView? = f.emptyView
            emptyView!!.setText(ResourceUtils.getStringRes(com.alnera.video.vibe.R.string.v0f))
        } else if (isEmpty) {
            val emptyView: TextView? = f.emptyView
            emptyView!!.setText(ResourceUtils.getStringRes(com.alnera.video.vibe.R.string.v_8))
        }

        // For example, a successful result with 0 traders and an empty adapter shows the content
        // layout with the second message; a failure with 5 rows already held keeps it hidden.
        AppUtils.setVisible(f.contentLayout, isEmpty)
    }
}
