package app.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import app.image.target.ImageLoader
import app.live.model.WishGiftRecord
import app.recycler.BaseAdapter
import app.recycler.BaseViewHolder
import com.alnera.video.vibe.R

/**
 * The live room bottom sheet's wish-gift rounds (LiveRoomBottomHolder.updateGiftList): per
 * WishGiftRecord the gift's icon, the round's finish time and the avatars of its senders. A tap
 * hands the record to [onGiftClick], which slides the round-details panel in and loads that
 * round's senders (RoomListLoadJob).
 */
class GiftAdapter(
    private val context: Context,
    private val onGiftClick: (WishGiftRecord) -> Unit
) : BaseAdapter<WishGiftRecord?, BaseViewHolder>(R.layout.item_wish_gift_record, null) {

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let(onGiftClick)
        }
    }

    override fun convert(helper: BaseViewHolder, item: WishGiftRecord?) {
        val record = item ?: return
        ImageLoader.load(helper.getView<ImageView>(R.id.ivWishGiftIcon), record.giftIconUrl, R.mipmap.sl7)
        helper.setText(R.id.tvWishFinishTime, record.finishTime)
        val avatars = helper.getView<LinearLayout>(R.id.llWishAvatars)
        avatars.removeAllViews()
        val size = (24 * context.resources.displayMetrics.density).toInt()
        for (url in record.avatarUrls) {
            val avatar = ImageView(context)
            avatars.addView(avatar, LinearLayout.LayoutParams(size, size))
            ImageLoader.load(avatar, url, R.mipmap.sl7)
        }
    }
}
