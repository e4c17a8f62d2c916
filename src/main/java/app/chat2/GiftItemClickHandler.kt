/*
 * Handles a tap on one row of the mic user list: it flips that row's isSelect, sets allMuted to
 * true only when no row is left unselected, clears the GiftSender's pendingBatch and redraws just
 * that row.
 */
package app.chat2

import android.view.View

class GiftItemClickHandler(
    private val fragment: MicGiftViewHolder
) : (View, Int) -> Unit {
    override fun invoke(p1: View, p2: Int) {
        val owner = fragment
        val viewModel = owner.giftViewModel!!
        // micEnabled is true only when refreshMicList listed a single entry, so that lone row
        // can't be toggled while allMuted is true.
        if (viewModel.micEnabled.value == true) {
            if (viewModel.allMuted.value == true) return
        }
        if (viewModel.micUsers.value?.getOrNull(p2) == null) return
        val store = owner.giftViewModel!!
        val main = store.micUsers
        val micUserInfo = main.value
        val allMuted = store.allMuted
        micUserInfo?.forEachIndexed { index, gift ->
            if (p2 == index) {
                if (allMuted.value == true) allMuted.value = false
                gift.isSelect = !gift.isSelect
            }
        }
        // set once no entry is left unselected
        allMuted.value = main.value?.firstOrNull { !it.isSelect } == null
        val channel = owner.micViewModel!!
        if (channel.pendingBatch != null) channel.pendingBatch = null
        owner.adapter!!.notifyItemChanged(p2)
    }
}
