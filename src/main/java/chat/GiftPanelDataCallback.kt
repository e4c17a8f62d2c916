/*
 * Handles a freshly loaded gift list for GiftPanelView. It refreshes the tabs, hides the overlay,
 * stores the gifts, fills the adapter with the current tab's filtered gifts and then restores a
 * selection.
 */
package chat

import app.strings.StringUtils2
import app.task.ScrollToPositionTask
import app.view.setVisible
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView

class GiftPanelDataCallback(private val fragment: GiftPanelView) : (List<GiftInfo>) -> Unit {
    override fun invoke(arg0: List<GiftInfo>) {
        fragment.refreshTabs()
        val ov = fragment.overlayView
        ov?.let { setVisible(it, false) }
        ov?.findViewById<SVGAImageView>(R.id.nym)?.let { it.Fv() }
        fragment.gifts = arg0
        val idx = fragment.currentTab
        val adapter = fragment.giftAdapter
        adapter.groupType = idx
        adapter.setItems(fragment.filterGifts(idx))
        fragment.updateBottomButtons(null)
        val sel = fragment.selectGiftId
        // Without a non-empty selectGiftId, the stored selectedGiftIndex is selected directly.
        // Otherwise a ScrollToPositionTask is posted to giftRecycler, which runs later and is
        // skipped if giftRecycler is null.
        if (sel == null || StringUtils2.isEmpty(sel)) {
            fragment.selectGift(fragment.selectedGiftIndex)
        } else {
            (fragment.giftRecycler)?.post(ScrollToPositionTask(fragment, 6))
        }
    }
}
