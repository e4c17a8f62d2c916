/*
 * Adapts a monthly card schedule to a recycler list in which each row is one day. setCards
 * replaces the backing list and reports the size change as range notifications. bindItem styles a
 * row from the card's status and item amounts, then labels it with the day number and an English
 * ordinal suffix. The icon size is derived once from the screen width when the adapter is built.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.DimensionUtils
import app.storage.setVisible
import app.text.removeMarkers
import app.ui6.RecyclerAdapterBase
import app.view.util.ScreenMetrics
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.lib_commons.model.MonthlyCardList
import com.alnera.video.vibe.lib_commons.model.ScheduleGetList

internal class MonthlyCardAdapter(activity: VipCardActivity) :
    RecyclerAdapterBase(activity) {
    private val cards = ArrayList<ScheduleGetList>()
    /**
     * Computed once at construction: a 1080 px wide screen gives about 204 px, which is applied to
     * both icon width and height.
     */
    private val iconSize = ScreenMetrics.screenWidth * 0.18888889F
    override fun getItemLayoutId(): Int {
        return R.layout.s4h
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val iconView: View = ViewCache.findViewCached(R.id.gxk, itemView)
        val freeView: TextView = ViewCache.findViewCached(R.id.gdh, itemView)
        val coinView: TextView = ViewCache.findViewCached(R.id.gdn, itemView)
        val stageView: TextView = ViewCache.findViewCached(R.id.g8n, itemView)
        val statusView: TextView = ViewCache.findViewCached(R.id.g74, itemView)
        // When position is past the list, the guard leaves the card views untouched, yet the day
        // label below is still set.
        if (cards.size > position) {
            val card = cards[position]
            val layoutParams =
                iconView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = DimensionUtils.floatToInt(iconSize)
            layoutParams.height = DimensionUtils.floatToInt(iconSize)
            iconView.layoutParams = layoutParams
            // Statuses 0 and 1 keep full opacity, 2 and 3 fade the free and coin texts to 0.3, and
            // only 3 also fades the icon to 0.5. A status outside 0 to 3 leaves whatever a
            // recycled holder showed.
            when (card.status) {
                0 -> {
                    freeView.alpha = 1.0f
                    coinView.alpha = 1.0f
                    iconView.alpha = 1.0f
                    setVisible(statusView, false)
                }

                1 -> {
                    freeView.alpha = 1.0f
                    coinView.alpha = 1.0f
                    iconView.alpha = 1.0f
                    statusView.text = removeMarkers("")
                    setVisible(statusView, true)
                    statusView.setBackgroundResource(R.mipmap.i66)
                }

                2 -> {
                    freeView.alpha = 0.3f
                    coinView.alpha = 0.3f
                    iconView.alpha = 1.0f
                    statusView.text = removeMarkers("Mis(s")
                    setVisible(statusView, true)
                    statusView.setBackgroundResource(R.drawable.jrs)
                }

                3 -> {
                    freeView.alpha = 0.3f
                    coinView.alpha = 0.3f
                    iconView.alpha = 0.5f
                    setVisible(statusView, false)
                }
            }
            var isFreeVisible = false
            var freeAmount = 0
            var coinAmount = 0
            // If a type appears more than once, the last amount wins. A missing coin entry shows
            // x0, and a missing free_card entry hides the free text.
            for (itemEntity in card.itemList) {
                if (itemEntity.itemType == "free_card") {
                    freeAmount = itemEntity.itemAmount
                    isFreeVisible = true
                } else if (itemEntity.itemType == "coin") {
                    coinAmount = itemEntity.itemAmount
                }
            }
            setVisible(freeView, isFreeVisible)
            coinView.text = "x$coinAmount"
            freeView.text = "x$freeAmount"
        }

        // ordinal suffix for the day number
        val day = position + 1
        // Days 11, 12 and 13 fall to the else branch because only 1, 21, 31, 2, 22, 3 and 23 are
        // listed, so position 10 reads 11th and position 20 reads 21st.
        val suffix = when (day) {
            1, 21, 31 -> {
                removeMarkers("st")
            }

            2, 22 -> {
                removeMarkers("nd")
            }

            3, 23 -> {
                removeMarkers("rd")
            }

            else -> {
                removeMarkers("th")
            }
        }

        stageView.text = "$day"+ suffix
    }

    /**
     * A null schedule list leaves the adapter unchanged. Both counts are read before clear so the
     * old size is known: going from 5 to 7 cards notifies a change over 0 to 5 and an insert of 2
     * at 5, while going from 7 to 4 notifies a change over 0 to 4 and a removal of 3 at 4.
     */
    fun setCards(result: MonthlyCardList) {
        val scheduleGetList = result.scheduleGetList
        if (scheduleGetList != null) {
            val currentCount = cards.size
            val newCount = scheduleGetList.size
            cards.clear()
            cards.addAll(scheduleGetList)
            if (newCount >= currentCount) {
                notifyItemRangeChanged(0, currentCount)
                if (newCount > currentCount) {
                    notifyItemRangeInserted(
                        currentCount,
                        newCount - currentCount
                    )
                }
            } else {
                notifyItemRangeChanged(0, newCount)
                notifyItemRangeRemoved(newCount, currentCount - newCount)
            }
        }
    }

    override fun getItemCount() = cards.size
    override fun initItemView(itemView: View) {
    }
}
