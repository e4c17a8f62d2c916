package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live.model.LiveEvent
import com.alnera.video.vibe.live.view.ObvoRoItemView

/**
 * The room backgrounds row of ObvoRoDialog: one [ObvoRoItemView] per [LiveEvent]. Data rows show
 * the item; Empty rows are the loading placeholders the dialog sets while the bag loads.
 */
class ObvoRoAdapter : RecyclerView.Adapter<ObvoRoAdapter.ObvoRoHolder>() {

    private var rows: List<LiveEvent>? = null

    /** The rows last set, or null before the first [setItems]. */
    val items: List<LiveEvent>?
        get() = rows

    /** Replaces every row, as the dialog hands over a whole new state each time. */
    fun setItems(list: List<LiveEvent>) {
        rows = list
        notifyDataSetChanged()
    }

    class ObvoRoHolder(val rowView: ObvoRoItemView) : RecyclerView.ViewHolder(rowView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObvoRoHolder {
        val view = ObvoRoItemView(parent.context, null)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ObvoRoHolder(view)
    }

    override fun onBindViewHolder(holder: ObvoRoHolder, position: Int) {
        rows?.getOrNull(position)?.let { holder.rowView.setInfo(it) }
    }

    override fun getItemCount(): Int = rows?.size ?: 0
}
