/*
 * Paging adapter for a timeline of IconItem entries. Each row shows a time of day taken from
 * ctime, the num count and an icon. Rows alternate between view types 0 and 1 by position, and
 * binding marks items at odd positions as selected. The diff callback treats two items as the same
 * only when they are the same instance, and as unchanged when equals holds.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter as PromoFlow
import app.image.target.ImageLoader
import app.live.model.IconItem
import app.text.StringDecoder as TextHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeLineAdapter : PromoFlow<IconItem, TimeLineAdapter.TimeLineViewHolder>(
    object : DiffUtil.ItemCallback<IconItem>() {
        override fun areItemsTheSame(oldItem: IconItem, newItem: IconItem): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: IconItem, newItem: IconItem): Boolean {
            return oldItem == newItem
        }

    }) {

    // Even positions give 0 and odd positions give 1, so position 3 yields 1. Both types are built
    // from the same layout in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for placeholders the paging library has not loaded yet. Such rows
        // are left untouched.
        if(item != null) {
            item.isSelected = getItemViewType(position) == 1
            val tvTime = holder.contentView.findViewById<TextView>(R.id.gj8)
            val tvDate = holder.contentView.findViewById<TextView>(R.id.gt4)
            val dateImg = holder.contentView.findViewById<ImageView>(R.id.o41)

            val calendar = Calendar.getInstance()
            // ctime is read as seconds and scaled to milliseconds, so 90 becomes 90000 ms. It is
            // then formatted in the device's default time zone and locale.
            calendar.timeInMillis = item.ctime * 1000L
            tvTime.text = SimpleDateFormat(TextHelper.removeMarkers("HH:(mm:)ss"), Locale.getDefault()).format(calendar.time)
            tvDate.text = item.num.toString()

            ImageLoader.loadWithTransforms(dateImg.context, dateImg, item.iconUrl, 4.0f, R.mipmap.sll)
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimeLineViewHolder {
        val itemView = LayoutInflaterHolder.from(parent.context).inflate(R.layout.s0_, null)
        return TimeLineViewHolder(itemView)
    }

    class TimeLineViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        var onItemClick: ((item: IconItem) -> Unit)? = null
    }
}
