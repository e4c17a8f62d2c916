/*
 * Handles a click on the send control for the panel's currently selected gift. In select-gift mode
 * it posts a sticky GiftShareEvent that describes the gift, then hides the floating banner.
 * Otherwise it sends the gift details, reads the combo values from the pending batch and the
 * number of online mic users, and launches a GiftSendJob on the panel's lifecycle scope.
 */
package chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.eventbus.EventBus
import app.text.StringDecoder.AppHelper
import app.analytics3.Analytics
import app.upload2.GiftShareEvent
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import kotlinx.coroutines.launch

class GiftItemClickHandler(private val panel: GiftPanelView) : (View) -> Unit {
    override fun invoke(view: View) {
        val items = panel.giftAdapter.items
        // Does nothing when the selected index is past the end of the adapter's items; a null list
        // counts as size 0.
        if ((items?.size ?: 0) > panel.selectedGiftIndex) {
            val gift = panel.giftAdapter.getItem(panel.selectedGiftIndex) as GiftInfo?
            if (gift != null) {
                if (panel.isSelectGiftMode()) {
                    val selectedIndex = panel.getActionGiftIndex()
                    // A sticky post lets a subscriber that registers later still receive the share
                    // event. The gift's group falls back to the current tab when the gift has
                    // none.
                    EventBus.postSticky(
                        GiftShareEvent(
                            selectedIndex,
                            gift.giftId,
                            if (gift.giftGroup != null) gift.giftGroup else panel.currentTab,
                            gift.giftName,
                            gift.iconUrl
                        )
                    )
                    panel.hideFloatingBanner(true)
                } else {
                    panel.giftSender?.sendGiftDetails(gift, panel.selectedAmount)
                    val batchData = panel.giftSender?.let { it.giftViewModel.pendingBatch }
                    // Both combo values are null only when there is no gift sender. With a sender
                    // but no pending batch, they default to an empty string and 0.
                    val batchComboCount = if (panel.giftSender != null) {
                        batchData?.comboCount ?: ""
                    } else null
                    val batchComboTime = if (panel.giftSender != null) {
                        batchData?.comboTime ?: 0
                    } else null
                    val onlineMicUsers = panel.micGiftHolder?.let { it.giftViewModel?.onlineMicUsers }
                    // The quantity falls back to 1 when there is no mic holder or no mic list; for
                    // example, two online mic users give 2.
                    val size = onlineMicUsers?.size ?: 1

                    if (panel.isSummonBell()) {
                        Analytics.logAnchorRecallGiftDashboard(
                            AppHelper.decode("cli(ck"),
                            "0",
                            panel.targetUser?.uid ?: ""
                        )
                    }

                    // The job runs in the panel's lifecycle scope, so it is cancelled when that
                    // lifecycle ends. The click is tracked with an empty reason straight after the
                    // launch, without waiting for the job.
                    panel.lifecycleScope.launch {
                        GiftSendJob(gift, panel, size, batchComboCount, batchComboTime).execute()
                    }
                    panel.trackGiftClick(gift, "")
                }
            }
        }
    }
}
