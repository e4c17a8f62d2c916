package app.adapter

import android.widget.ImageView
import app.image.target.ImageLoader
import app.live.model.RankUser
import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the popularity rank popup: each [RankUser]'s rank, avatar, nickname and reward coins.
 */
class PopularityRankAdapter : BaseQuickAdapter<RankUser, BaseViewHolder>(R.layout.item_popularity_rank) {

    override fun convert(holder: BaseViewHolder, item: RankUser) {
        holder.setText(R.id.tv_popularity_rank, item.rank.toString())
        ImageLoader.loadWithCallback(context, holder.getView<ImageView>(R.id.iv_popularity_avatar), item.avatarUrl, R.mipmap.sl7)
        holder.setText(R.id.tv_popularity_nickname, item.nickname)
        holder.setText(R.id.tv_popularity_coins, AppUtils.formatCount(item.rewardCoins))
    }
}
