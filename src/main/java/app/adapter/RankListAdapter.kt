package app.adapter

import android.widget.ImageView
import app.image.target.ImageLoader
import app.recycler.BaseAdapter
import app.recycler.BaseViewHolder
import app.storage.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.RankItemInfo
import com.alnera.video.vibe.live.view.HourRankHeaderView

/**
 * The hourly ranking's rows below the top-three header (GiftTipDialog, the ranking page of
 * HourlyRankingFragment): rank, avatar, nickname, live badge and score of each RankItemInfo.
 *
 * Worked out from GiftTipDialog and the listeners that take its page as target: a tap on the
 * avatar opens the user ([onUserClick]; PanelCallbacks' ivAvatar child click, jumpPersonalPage), a
 * tap on the row goes to [onItemClick] (GiftTipDialog.handleRankItemClick: the live room when the
 * entry is live, else the profile), as the header's slots do. [roomType] is the ranking's
 * room_type, which sizes the live badge as HourRankHeaderView.setAnimationStyle does for the
 * header. The header itself is added through addHeaderView and found again through
 * [getHeaderLayout].
 */
class RankListAdapter : BaseAdapter<RankItemInfo, BaseViewHolder>(R.layout.item_hour_rank, null) {

    var roomType: Int = -1

    var onUserClick: ((RankItemInfo) -> Unit)? = null

    var onItemClick: ((RankItemInfo) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { onItemClick?.invoke(it) }
        }
        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivAvatar) {
                getItem(position)?.let { onUserClick?.invoke(it) }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: RankItemInfo) {
        helper.setText(R.id.gk1, item.rank.toString())
        helper.setText(R.id.g8d, item.rankExtend?.nickName)
        helper.setText(R.id.g_y, AppUtils.formatCount(item.score))
        ImageLoader.loadPlaceholder(
            helper.itemView.context,
            helper.getView<ImageView>(R.id.ivAvatar),
            item.rankExtend?.avatarUrl,
            placeHolder = R.mipmap.sl7
        )
        val liveBadge = helper.getView<LottieAnimationView>(R.id.ov6)
        AppUtils.setVisible(liveBadge, item.rankExtend?.biz?.inLive == true)
        HourRankHeaderView.setAnimationStyle(liveBadge, roomType)
        helper.addOnClickListener(R.id.ivAvatar)
    }
}
