package app.liveroom.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.alnera.video.vibe.R

/**
 * RoomTabsPanel's emoji pager: one page per [tabs] entry, holding the tab's emoji grid (its
 * IconTextAdapter, four to a row). A tab whose state is not usable (BadgeItem.canUse false)
 * shows a hint with its level over the grid, and a tap on the hint hands the hint text to
 * [onLockedClick]; the panel passes ReportClickAction, which toasts the text in game rooms and
 * otherwise opens the fan club join dialog. Tabs are titled "Emoji" and, for the level tab, with
 * its level, so TabLayout.setupWithViewPager shows them.
 *
 * Worked out from RoomTabsPanel (it sets this as the ViewPager's adapter with the context, its
 * TabItems and the tap callback, sets the TabLayout up with the pager, and calls
 * notifyDataSetChanged after each response to restyle the tab titles) and from ReportClickAction,
 * the (String) -> Unit that takes RoomTabsPanel and was used by nothing else.
 */
class ActionReply(
    private val context: Context,
    private val tabs: List<TabItem>,
    private val onLockedClick: (String) -> Unit,
) : PagerAdapter() {

    override fun getCount(): Int = tabs.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tab = tabs[position]
        val page = FrameLayout(context)
        val grid = RecyclerView(context)
        grid.layoutManager = GridLayoutManager(context, 4)
        grid.adapter = tab.adapter
        page.addView(grid, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (!tab.state.success) {
            val level = (tab.state as? ResultState.ResultStateCode)?.count ?: 0
            val hint = context.getString(R.string.emoji_tab_locked, level)
            val hintView = TextView(context)
            hintView.text = hint
            hintView.gravity = Gravity.CENTER
            hintView.setOnClickListener { onLockedClick(hint) }
            page.addView(hintView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** Pages are rebuilt on notifyDataSetChanged, so a tab that became usable loses its hint. */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence {
        val state = tabs[position].state
        return if (state is ResultState.ResultStateCode) {
            context.getString(R.string.emoji_tab_level, state.count)
        } else {
            context.getString(R.string.emoji_tab_default)
        }
    }
}
