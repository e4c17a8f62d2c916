/*
 * Builds the home pager's tab ids from visibility flags and rebuilds the pager pages only when the
 * tab set differs. The flags come from the given config, or else from a JSON copy cached in
 * KvStore. With neither, every flag is false. After rebuilding, it restores the saved tab index if
 * that index is still in range, then refreshes the search state.
 */
package photowall

import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.device5.JsonUtils
import app.home.MenuOptions
import app.home.ReportSender
import app.session2.AbTestFlags
import app.storage.KvStore
import app.tab.host.TabHostFragment
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.TabConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.fragment.SimpleFragmentItem
import kotlinx.coroutines.CoroutineScope

suspend fun ImageMainFragment.loadTabs(config: TabConfig?) {
    val menuOptions = mainViewModel
    AbTestFlags.addVideoStreamFlag.value.loadCachedGroup()
    val visibility: MenuOptions.VisibilityConfig? = if (config != null) {
        val cfg: MenuOptions.VisibilityConfig = MenuOptions.VisibilityConfig(config.showLiveTab(), config.showMomentTab(), config.showPhotoWallTab(), config.showPartyTab(), config.showPrivateTab(), config.showVideoPictureTab())
        // The report is launched on the main dispatcher and not awaited, so the tabs are built
        // without waiting for it. It is skipped when there is no view model.
        menuOptions?.viewModelScope?.launch(Dispatchers.Main, block = ReportSender(menuOptions, cfg, null) as suspend CoroutineScope.() -> Unit)
        cfg
    } else {
        val cached = KvStore.getString(MenuOptions.imageCacheKey(), AppHelper.removeMarkers(""))
        if (cached != null && cached.isNotEmpty()) {
            // A cached string that fails to parse is swallowed and treated like having no config
            // at all.
            try {
                JsonUtils.gson.fromJson(cached, MenuOptions.VisibilityConfig::class.java)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
    }
    val list: ArrayList<Int> = if (visibility == null) {
        MenuOptions.buildMenuItems(false, false, false, false, false, false)
    } else {
        MenuOptions.buildMenuItems(visibility.showLive, visibility.showMoment, visibility.showParty, visibility.showPhotoWall, visibility.showPrice, visibility.showVideoPic)
    }
    var tabIds = this.tabIds
    // The sets count as unchanged when the sizes match and every new id is already present. For
    // example, old [a,b] and new [b,a] match, so a change in order alone does not rebuild the
    // pages.
    if (tabIds != null && tabIds.isNotEmpty()) {
        val currentIds = this.tabIds
        if (currentIds != null && list.size == currentIds.size) {
            if (list.isEmpty()) {
                return
            }
            // 新旧 tab 一致时不重建页面
            var changed = false
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val tabResId = iterator.next()
                tabIds = this.tabIds
                if (tabIds != null && !tabIds.contains(tabResId)) {
                    changed = true
                    break
                }
            }
            if (!changed) {
                return
            }
        }
    }
    // The ids are stored before the empty check. An empty result therefore still replaces the old
    // ids, while the adapter's pages are left as they were.
    this.tabIds = list
    if (list.isEmpty()) {
        return
    }
    // Pages are cleared and re-added in list order. Each item holds a lambda that creates a
    // TabHostFragment for the tab key derived from its resource id.
    getPagerAdapter().items.clear()
    list.forEachIndexed { index, tabResId ->
        Logger.info(AppHelper.removeMarkers("Ima(geM)ain*Fra+g"), AppHelper.removeMarkers("add( ta)bNa*meR+esI,d=") + tabResId)
        val adapter = getPagerAdapter()
        adapter.items.add(index, SimpleFragmentItem(tabResId) { TabHostFragment.newInstance(TabHostFragment.getTabKeyFromPosition(tabResId)) })
    }
    getPagerAdapter().notifyDataSetChanged()
    val currentItem = pager?.currentItem
    // The pager is moved to currentTabIndex only when it is not already there and the index fits
    // the new list. For example, with 3 tabs an index of 3 is ignored.
    if (currentItem == null || currentItem != currentTabIndex) {
        val ids = this.tabIds
        if (ids != null) {
            if (currentTabIndex in 0..(ids.size - 1)) {
                pager?.currentItem = currentTabIndex
            }
        }
    }
    refreshSearchState()
}
