package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.target.ImageLoader
import app.live.model.EmojiInfo
import app.ui6.SingleLayoutAdapter
import com.alnera.video.vibe.R

/**
 * Grid of one RoomTabsPanel tab's big emojis: each cell shows the emoji's static image and name
 * in the icon-and-name cell (layout s_s) that app.roomlist.IconTextAdapter uses for the room's
 * menu items, and a tap hands the emoji to [itemAction].
 *
 * Worked out from RoomTabsPanel: it sets itemAction (GiftAction, which posts the emoji to be
 * sent), diffs [data] against the new list and dispatches the diff to this adapter, and then
 * replaces the list with [setNewData]; an adapter with no data makes the panel show its retry
 * layout.
 */
class IconTextAdapter : SingleLayoutAdapter<EmojiInfo>(null) {

    /** Called with the tapped emoji. */
    var itemAction: ((EmojiInfo) -> Unit)? = null

    /** The emojis shown now; empty before the first list arrives. */
    val data: List<EmojiInfo>
        get() = items ?: emptyList()

    /**
     * Replaces the emojis without a notification of its own: the caller has already dispatched
     * the diff from [data] to the new list. Null leaves the grid empty.
     */
    fun setNewData(list: List<EmojiInfo>?) {
        items = list?.let { ArrayList(it) }
    }

    override fun getItemLayoutId(): Int = R.layout.s_s

    override fun bindItem(itemView: View, item: Any) {
        val emoji = item as EmojiInfo
        ImageLoader.load(itemView.findViewById<ImageView>(R.id.o95), emoji.staticUrl, null)
        itemView.findViewById<TextView>(R.id.gpo).text = emoji.name
        itemView.setOnClickListener { itemAction?.invoke(emoji) }
    }
}
