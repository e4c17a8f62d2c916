/*
 * Displays second-level theme tabs, each as either an icon or a text chip, and keeps a single
 * selected position. A click on a row goes through a throttled listener to setSelected.
 * setSelected calls onTabChanged with the old and new tab, may record an analytics event, and then
 * redraws both affected rows. bindItem reads selectedPosition to choose icon alpha or chip colors.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.EW
import app.analytics2.EventRecord
import app.audio2.ClickListeners
import app.audio2.ViewTypeChecker
import app.image.target.ImageLoader
import app.log3.FlagDefaults
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui6.RecyclerAdapterBase
import app.upload3.StatusViews
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab
import com.alnera.video.vibe.lib_commons.model.TransParams

/**
 * 二级 Tab 适配器
 */
class ThemeTabAdapter(
    val context: Context, val tabs: ArrayList<LiveThemeSubTab>, val showTransParams: Boolean,
    val onTabChanged: (oldTab: LiveThemeSubTab?, newTab: LiveThemeSubTab) -> Unit
) :
    RecyclerAdapterBase(context) {
    /**
     * Changed only through setSelected, which also fires the callback and refreshes the rows.
     */
    var selectedPosition = 0

    override fun getItemLayoutId(): Int = R.layout.s9m

    override fun getItemCount(): Int = tabs.size

    /**
     * Null when selectedPosition falls outside tabs.
     */
    val selectedTransParams: TransParams?
        get() = tabs.getOrNull(selectedPosition)?.transParams
    val selectedTab: LiveThemeSubTab?
        get() = tabs.getOrNull(selectedPosition)
    override fun initItemView(itemView: View) {
        val llTabRoot = itemView.findViewById<View>(R.id.gi_)
        val ivTab = itemView.findViewById<ImageView>(R.id.o0c)
        // Clicks are throttled at 50 ms. The safe cast ignores a row whose tag was never set to an
        // Int.
        ClickListeners.setThrottledClickListener(llTabRoot, 50) {
            val position = llTabRoot.tag as? Int
            if (position != null) {
                setSelected(position, true)
                // The alpha is raised at once for visual feedback; the later rebind sets it again
                // from selectedPosition.
                ivTab.alpha = 1f
            }
        }
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val llTabRoot = RecyclerAdapterBase.findView(R.id.gi_, itemView)
        val tvTab = RecyclerAdapterBase.findView(R.id.g73, itemView) as TextView
        val ivTab = RecyclerAdapterBase.findView(R.id.o0c, itemView) as ImageView
        // The tag is written before the range check, so even a row that returns early has a tag.
        llTabRoot.tag = position
        if (position >= tabs.size) {
            return
        }
        val tab = tabs[position]
        // A tab with an empty tagName is shown as an icon: alpha 1 when selected, 0.4 otherwise.
        // Any other tab is a text chip.
        if (tab.tagName.isEmpty()) {
            ViewUtils.show(ivTab)
            ViewUtils.hide(tvTab)
            ImageLoader.loadWithCallback(context, ivTab, tab.iconUrl)
            ivTab.alpha = if (selectedPosition == position) {
                1f
            } else {
                0.4f
            }
        } else {
            ViewUtils.hide(ivTab)
            ViewUtils.show(tvTab)
            tvTab.text = tab.tagName
            if (selectedPosition == position) {
                // When isDebug or isCached is true, a different color and background pair is used,
                // for both the selected and the unselected chip.
                if (ViewTypeChecker.isDebug() || ViewTypeChecker.isCached()) {
                    tvTab.setTextColor(StatusViews.getColorValue(R.color.atj))
                    tvTab.setBackgroundResource(R.drawable.jz6)
                } else {
                    tvTab.setTextColor(StatusViews.getColorValue(R.color.coy))
                    tvTab.setBackgroundResource(R.drawable.js7)
                }
            } else {
                if (ViewTypeChecker.isDebug() || ViewTypeChecker.isCached()) {
                    tvTab.setTextColor(StatusViews.getColorValue(R.color.atj))
                    tvTab.setBackgroundResource(R.drawable.jz3)
                } else {
                    tvTab.setTextColor(StatusViews.getColorValue(R.color.coy))
                    tvTab.setBackgroundResource(R.drawable.jso)
                }
            }
        }
    }

    /**
     * Returns without doing anything when the index is already selected or out of range, so no
     * callback or event fires. Example: selected 0, then setSelected(2, true) gives lastIndex 0
     * and selectedPosition 2, calls onTabChanged(tabs[0], tabs[2]), and redraws rows 0 and 2.
     */
    fun setSelected(index: Int, clickAction: Boolean) {
        if (selectedPosition == index) {
            return
        }
        if (index < 0 || index >= tabs.size) {
            return
        }
        val lastIndex = selectedPosition
        selectedPosition = index
        val tab = tabs[index]
        // selectedPosition is updated before the callback, so selectedTab read inside the callback
        // already returns the new tab.
        onTabChanged(tabs.getOrNull(lastIndex), tab)
        // The event is recorded only for user clicks, and only when showTransParams is set.
        if (clickAction && showTransParams) {
            val action = AppHelper.removeMarkers("cli(ck")
            // The tag is taken from the new selection's transParams.
            val tabType = selectedTransParams?.tag ?: AppHelper.removeMarkers("")
            val event = EventRecord(AppHelper.removeMarkers("exp(lor)e_t*ab"))
            EW.qD("eve(nt_)act*ion", event, action, "tab(_ty)pe", tabType)
            FlagDefaults.report(event, false, 3)
        }
        // The old row is redrawn to lose its highlight, and the new row to gain it.
        notifyItemChanged(lastIndex)
        notifyItemChanged(selectedPosition)
    }
}
