/*
 * Click handler that forwards its record to the item's onSelected callback and does nothing when
 * that callback is null.
 */
package app.feed

import app.record.Record
import android.view.View

class ShareClickListener(
    private val avatarListItem: AvatarListItem,
    private val record: Record,
) : (View) -> Unit {
    override fun invoke(v: View) {
        avatarListItem.onSelected?.invoke(record)
    }
}
