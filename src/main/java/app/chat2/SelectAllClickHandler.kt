/*
 * Handles the select-all view: it passes the inverse of the view's selected state to
 * setAllMicMuted, clears pendingBatch and redraws the whole list.
 */
package app.chat2

import android.view.View

class SelectAllClickHandler(
    private val fragment: MicGiftViewHolder
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val owner = fragment
        owner.giftViewModel!!.setAllMicMuted(!p1.isSelected)
        val channel = owner.micViewModel!!
        if (channel.pendingBatch != null) channel.pendingBatch = null
        owner.adapter!!.notifyDataSetChanged()
    }
}
