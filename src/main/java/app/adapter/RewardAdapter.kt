package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.target.ImageLoader
import app.listadapter.BaseAdapter
import app.listadapter.BaseViewHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.adapter.CampaignRewardItem

/**
 * The reward grid of CampaignRewardDialog: one cell per [CampaignRewardItem], its image loaded
 * from imageUrl over its text.
 */
class RewardAdapter : BaseAdapter(R.layout.campaign_reward_item, null) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Anything other than a CampaignRewardItem, including null, throws here.
        val reward = item as CampaignRewardItem
        ImageLoader.load(holder.getView<ImageView>(R.id.campaign_reward_image), reward.imageUrl, null)
        holder.getView<TextView>(R.id.campaign_reward_text).text = reward.text
    }
}
