package app.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.signin.SignInReward

/** The claimed rewards RewardClaimDialog lists: one cell per reward with its icon and amount text. */
class SignInRewardItem : RecyclerView.Adapter<SignInRewardItem.RewardHolder>() {

    private val items = ArrayList<SignInReward>()

    /** Replaces the rewards with the new list (null clears them) and redraws. */
    fun setItems(list: List<SignInReward>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder =
        RewardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_reward, parent, false))

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        val reward = items[position]
        ImageLoader.loadWithCallback(holder.itemView.context, holder.icon, reward.rewardIcon)
        holder.amountText.text = reward.amountText
    }

    /** One reward's cell. */
    class RewardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_sign_in_reward_icon)
        val amountText: TextView = itemView.findViewById(R.id.tv_sign_in_reward_amount)
    }
}
