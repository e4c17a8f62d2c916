package app.live.ui2

import android.view.View
import com.alnera.video.vibe.live.view.RoomConsumeCoinsRankRowView

/**
 * Handles rank row view click: notifies the item click listener with the reversed index.
 */
internal class RankRowClickHandler(
    private val row: RoomConsumeCoinsRankRowView,
    private val position: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Position counts from the end: with 5 users, position 0 maps to index 4. An out-of-range
        // result gives null, and the click is dropped.
        val reversePos = row.users.size - position - 1
        val user = row.users.getOrNull(reversePos)
        if (user != null) {
            row.itemClickListener?.invoke(reversePos, user)
        }
    }
}
