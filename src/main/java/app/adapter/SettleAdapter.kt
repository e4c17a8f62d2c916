package app.adapter

import android.widget.ImageView
import anchor.AudienceInfo2
import app.image.target.ImageLoader
import app.recycler.BaseAdapter
import app.recycler.BaseViewHolder
import com.alnera.video.vibe.R

/**
 * The live-end settlement's viewer row (SettleFragment): the avatars of the room's top viewers,
 * which SettleFragment loads through RoomService.getRoomList and hands over (at most three) with
 * setNewData. A tap on an avatar goes to [onItemClick] with that viewer.
 */
class SettleAdapter : BaseAdapter<AudienceInfo2, BaseViewHolder>(R.layout.item_settle_viewer, null) {

    var onItemClick: ((AudienceInfo2) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { onItemClick?.invoke(it) }
        }
    }

    override fun convert(helper: BaseViewHolder, item: AudienceInfo2) {
        ImageLoader.loadPlaceholder(
            helper.itemView.context,
            helper.getView<ImageView>(R.id.ivAvatar),
            item.avatar,
            placeHolder = R.mipmap.sl7
        )
    }
}
