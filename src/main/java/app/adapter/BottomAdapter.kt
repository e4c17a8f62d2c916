package app.adapter

import android.content.Context
import android.widget.ImageView
import app.image.target.ImageLoader
import app.live.model.WishGiftInfo
import app.recycler.BaseAdapter
import app.recycler.BaseViewHolder
import com.alnera.video.vibe.R

/**
 * The senders of one wish-gift round in the live room bottom sheet (LiveRoomBottomHolder's bottom
 * list, filled by RoomListLoadJob from LiveApi.getWantedGiftRoundsDetails): avatar, nickname and
 * the gift with its count per WishGiftInfo. A tap hands the sender's uid to [onUserClick], which
 * LiveRoomBottomHolder passes to DialogCallback as the user to load and show.
 */
class BottomAdapter(
    private val context: Context,
    private val onUserClick: (String) -> Unit
) : BaseAdapter<Any, BaseViewHolder>(R.layout.item_wish_gift_sender, null) {

    init {
        setOnItemClickListener { _, _, position ->
            (getItem(position) as? WishGiftInfo)?.let { onUserClick(it.uid) }
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val info = item as? WishGiftInfo ?: return
        ImageLoader.loadPlaceholder(context, helper.getView<ImageView>(R.id.ivAvatar), info.avatarUrl, placeHolder = R.mipmap.sl7)
        helper.setText(R.id.tvName, info.nickname)
        ImageLoader.load(helper.getView<ImageView>(R.id.ivWishGiftIcon), info.giftIconUrl, R.mipmap.sl7)
        helper.setText(R.id.tvWishGiftNums, info.giftNums.toString())
    }
}
