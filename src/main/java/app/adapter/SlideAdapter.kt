package app.adapter

import android.content.Context
import android.widget.ImageView
import app.image.target.ImageLoader
import app.live.model.WishGiftUserRecord
import app.recycler.BaseAdapter
import app.recycler.BaseViewHolder
import com.alnera.video.vibe.R

/**
 * The live room bottom sheet's list of the current user's own wish-gift gifts
 * (LiveRoomBottomHolder.updateSlideList, filled by RoomListRefreshJob from
 * LiveApi.getUserGiveRecords): per WishGiftUserRecord the gift's icon, the time it was given and
 * how many were given. It shares giftRecyclerView with [GiftAdapter], which shows the rounds
 * instead.
 */
class SlideAdapter(
    private val context: Context
) : BaseAdapter<Any, BaseViewHolder>(R.layout.item_wish_gift_user_record, null) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        val record = item as? WishGiftUserRecord ?: return
        ImageLoader.load(helper.getView<ImageView>(R.id.ivWishGiftIcon), record.giftIconUrl, R.mipmap.sl7)
        helper.setText(R.id.tvWishGiftTime, record.giftTime)
        helper.setText(R.id.tvWishGiftNums, record.giftNums.toString())
    }
}
