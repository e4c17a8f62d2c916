/*
 * Every selection updates the host's event type, the guide label, swipe input, and toolbar and
 * menu-icon visibility. Reporting, list loading and the search toggle run only when the position
 * differs from the one stored in searchVisibility. That field serves as the last handled position.
 * An out-of-range position maps to resource id 0, which no Android resource id uses, so none of
 * the tab checks match.
 */
package photowall

import androidx.viewpager2.widget.ViewPager2
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ViewTypeChecker
import app.chat.tab.ListKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.coroutine.intrinsics.CommonUtils
import app.config8.ConfigState
import app.decoration.ClientTabType
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.R

/**
 * 首页 tab 的 ViewPager2 页面切换回调：同步当前 tab 类型、工具栏与菜单图标显示，并上报 tab 切换
 */
class TabPageChangeListener(@JvmField val tabHost: ImageMainFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Logger.info(AppHelper.removeMarkers("Ima(geM)ain*Fra+g"), AppHelper.removeMarkers("onP(age)Sel*ect+ed ,new- po.sit/ion0=") + position + AppHelper.removeMarkers("  o(ld )sta*tPo+sit,ion-=") + tabHost.searchVisibility)
        // With no tabIds, or a position past their end, the id becomes 0, and every id-specific
        // check below evaluates to false.
        val tabResId: Int = if (position < (tabHost.tabIds?.size ?: 0)) {
            tabHost.tabIds?.getOrNull(position) ?: 0
        } else 0
        tabHost.eventType = tabResId
        tabHost.tabGuideHelper?.pageType = tabResId
        // Swiping between pages is turned off only on the fb0 tab and turned back on for any other
        // tab.
        tabHost.pager?.isUserInputEnabled = tabResId != R.string.fb0
        tabHost.tabGuideHelper?.updateLabel()
        tabHost.notifyTabSwitch(position, tabResId)
        // The toolbar is shown only on the vdm, vdg and vda tabs.
        val showToolbar: Boolean = AppUtils.containsInt(tabResId, R.string.vdm, R.string.vdg, R.string.vda)
        tabHost.toolbarLayout?.let { AppUtils.setVisible(it, showToolbar) }
        // The menu icon requires ConfigState.lock to be true, with null counting as false, and the
        // current tab to be vda or v92.
        val showMenuIcon: Boolean = if (ConfigState.lock.value == true && (tabResId == R.string.vda || tabResId == R.string.v92)) {
            true
        } else false
        tabHost.menuIcon?.let { AppUtils.setVisible(it, showMenuIcon) }
        // Selecting the position that was already handled stops here, so that tab is not reported
        // or loaded a second time.
        if (tabHost.searchVisibility == position) {
            return
        }
        tabHost.searchVisibility = position
        tabHost.selectedPosition = position
        tabHost.trackTabShown(position)
        // Maps the tab to a list key for the report. vdg and vdm share PHOTO_WALL, fb0 picks swipe
        // or match through ViewTypeChecker, and any unmapped id reports the text of its string
        // resource.
        tabHost.tabIds?.getOrNull(position)?.let { selectedResId ->
            val tabName: String = when (selectedResId) {
                R.string.f1o -> ListKey.GAME_WALL.value
                R.string.fb0 -> if (ViewTypeChecker.matchesAny(14)) ListKey.SWIPE_WALL.value else ListKey.MATCH_WALL.value
                R.string.ffw -> ListKey.NEARYBY_WALL.value
                R.string.fly -> ListKey.VIDEO_WALL.value
                R.string.vdg -> ListKey.PHOTO_WALL.value
                R.string.vdm -> ListKey.PHOTO_WALL.value
                R.string.vdn -> ListKey.INTIMATE_LIST.value
                R.string.v92 -> ListKey.PARTY_WALL.value
                R.string.vda -> ListKey.LIVE_WALL.value
                R.string.v18 -> ListKey.VIBE_WALL.value
                else -> ResourceUtils.getString(selectedResId)
            }
            TabNavigator.showTabsSimple(if (CommonUtils.isUnnamedInterviewee()) TabKey.ANCHOR_PHOTO_TAB.value else TabKey.PHOTO_TAB.value, tabName, tabName)
        }
        // Only vda and v92 trigger the loader, with the pairs (0, live) and (2, party). Other tabs
        // load nothing here.
        if (tabHost.tabIds?.getOrNull(position) == R.string.vda) {
            tabHost.tabViewModel?.loader?.invoke(Pair(0, ClientTabType.CLIENT_TAB_TYPE_LIVE.value))
        } else if (tabHost.tabIds?.getOrNull(position) == R.string.v92) {
            tabHost.tabViewModel?.loader?.invoke(Pair(2, ClientTabType.CLIENT_TAB_TYPE_PARTY.value))
        }
        // Search stays visible on every tab except fly, and this line is reached only when the
        // position has changed.
        tabHost.setSearchVisible(tabResId != R.string.fly)
    }
}
