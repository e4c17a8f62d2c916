package app.privateroom2

import androidx.recyclerview.widget.RecyclerView

/**
 * Watches the private-room chat list's adapter (PrivateRoomFragment3.messageAdapter registers it)
 * and keeps the newest message in view: when rows are inserted at the end of the list, the
 * fragment's recycler view scrolls to the last of them. Rows inserted above the end (older messages)
 * leave the scroll position alone. Worked out from its one caller, which builds it with the fragment
 * while setting up the message adapter.
 */
class MessageAdapterListener(private val fragment: PrivateRoomFragment3) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val lastInserted = positionStart + itemCount - 1
        if (lastInserted == fragment.getAdapter().itemCount - 1) {
            fragment.recyclerView?.scrollToPosition(lastInserted)
        }
    }
}
