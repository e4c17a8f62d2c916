package app.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.signin.SignInItem

/**
 * The sign-in dialog's calendar: one cell per day with its reward icon and amount and a mark once
 * signed. The day equal to selectedDay is shown selected; while highlighted, the cell of the day that
 * can be signed now is handed to onItemReady (the dialog mounts its guide on it).
 */
class SignInDayItem : RecyclerView.Adapter<SignInDayItem.DayHolder>() {

    private val items = ArrayList<SignInItem>()

    var highlighted: Boolean = false

    var onItemReady: ((Any?) -> Unit)? = null

    var selectedDay: Int? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Replaces the days with the new list (null clears them) and redraws. */
    fun setNewData(list: List<SignInItem>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_day, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val item = items[position]
        val reward = item.reward
        ImageLoader.loadWithCallback(holder.itemView.context, holder.rewardIcon, reward?.rewardIcon)
        holder.amountText.text = reward?.amountText
        holder.signedMark.visibility = if (item.status == SignInItem.STATUS_SIGNED) View.VISIBLE else View.GONE
        val selected = item.day == selectedDay
        holder.itemView.isSelected = selected
        if (highlighted && item.canSignIn()) {
            onItemReady?.invoke(holder.itemView)
        }
    }

    /** One day's cell. */
    class DayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rewardIcon: ImageView = itemView.findViewById(R.id.iv_sign_in_reward)
        val amountText: TextView = itemView.findViewById(R.id.tv_sign_in_amount)
        val signedMark: ImageView = itemView.findViewById(R.id.iv_sign_in_signed)
    }
}
