/*
 * Sets the item click callback on the RecyclerView's tagged RecyclerClickHelper and creates one
 * only if none exists, so attachClick counts only the first time.
 */
package app.ui6

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnera.video.vibe.R

fun RecyclerView.setItemClickListener(
    attachClick: Boolean = true,
    onClick: (view: View, position: Int) -> Unit
) {
    (getTag(R.id.nig) as RecyclerClickHelper?
        ?: RecyclerClickHelper(this, attachClick)).onItemClick = { v, i ->
        if (i >= 0) {
            // Negative positions are dropped here.
            onClick(v, i)
        }
    }
}
