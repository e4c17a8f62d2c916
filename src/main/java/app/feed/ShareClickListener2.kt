/*
 * Click handler that runs the favorite toggle for its record by building a FavoriteClickListener
 * and invoking it with the clicked view.
 */
package app.feed

import app.record.Record
import android.view.View

class ShareClickListener2(
    private val avatarListItem: AvatarListItem,
    private val record: Record,
) : (View) -> Unit {
    override fun invoke(v: View) {
        FavoriteClickListener(record).invoke(v)
    }
}
