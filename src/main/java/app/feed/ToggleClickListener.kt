/*
 * Click handler that delegates to a ShareClickListener built from the same item and record, so a
 * click ends in the item's onSelected callback.
 */
package app.feed

import app.record.Record
import android.view.View

class ToggleClickListener(private val avatarListItem: AvatarListItem, private val record: Record) :
    (View) -> Unit {
    override fun invoke(v: View) {
        ShareClickListener(avatarListItem, record).invoke(v)
    }
}
