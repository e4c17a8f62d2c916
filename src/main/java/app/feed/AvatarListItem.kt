package app.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.record.Record
import app.ui6.SingleLayoutAdapter
import com.alnera.video.vibe.R

/**
 * The rows of the vibe list (vibe.list.VibeListFragment): each Record shows its title and a follow
 * toggle. A tap on the row hands the record to [onSelected] (ShareClickListener); a tap on the
 * toggle follows or unfollows it (ShareClickListener2, through FavoriteClickListener) and shows
 * the new state.
 */
class AvatarListItem(lifecycleOwner: LifecycleOwner?) : SingleLayoutAdapter<Record>(lifecycleOwner) {
    /** Called with the tapped row's record; nothing happens while it is null. */
    var onSelected: ((Record) -> Unit)? = null

    override fun getItemLayoutId(): Int = R.layout.item_vibe

    override fun bindItem(itemView: View, item: Any) {
        val record = item as Record
        itemView.findViewById<TextView>(R.id.tvVibeTitle).text = record.title
        val follow = itemView.findViewById<ImageView>(R.id.ivVibeFollow)
        follow.isSelected = record.enabled
        follow.setOnClickListener { v ->
            ShareClickListener2(this, record).invoke(v)
            v.isSelected = record.enabled
        }
        itemView.setOnClickListener(ShareClickListener(this, record))
    }
}
