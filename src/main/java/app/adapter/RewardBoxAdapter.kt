package app.adapter

import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.PlayGameRewardBoxInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.function.Consumer

/**
 * Reward boxes of a game reward range. A tapped box becomes the only selected one and is handed
 * to [clickListener]; a row is drawn selected for the selected box and activated once its status
 * is no longer 0 (reached).
 */
class RewardBoxAdapter : BaseQuickAdapter<PlayGameRewardBoxInfo, BaseViewHolder>(R.layout.item_reward_box) {

    var clickListener: Consumer<PlayGameRewardBoxInfo>? = null

    init {
        setOnItemClickListener { _, _, position ->
            val box = getItem(position)
            for (item in data) {
                item.isSelected = item === box
            }
            notifyDataSetChanged()
            clickListener?.accept(box)
        }
    }

    override fun convert(holder: BaseViewHolder, item: PlayGameRewardBoxInfo) {
        holder.itemView.isSelected = item.isSelected
        holder.itemView.isActivated = item.status != 0
        holder.setText(R.id.tv_reward_box_progress, AppUtils.formatCount(item.taskProgressValue))
    }
}
