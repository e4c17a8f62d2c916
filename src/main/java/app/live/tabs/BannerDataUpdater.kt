/*
 * Receives the loaded banner list for one party-wall sub-tab and stores it in the fragment's tab
 * cache. It also patches the cached banner row. If that tab is the selected one, it resubmits the
 * visible list with a rebuilt banner item. Last, it reports the load with the time elapsed since
 * startTime.
 */
package app.live.tabs

import app.aftercall2.PartyWallCache
import app.analytics2.ReportEvents
import app.text.StringDecoder as ResourceBuilderHelper
import app.ui.adapter.ThemeTabAdapter
import app.collections.ListJoiner
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab
import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo

internal class BannerDataUpdater(
    private val owner: PartyWallFragment,
    private val tab: LiveThemeSubTab,
    private val startTime: Long,
) : (MutableList<CmsBannerInfo>?) -> Unit {

    override fun invoke(t: MutableList<CmsBannerInfo>?) {
        val cache = owner.tabCache
        val key = PartyWallCache.keyOf(tab)
        val bannerMap = cache.records
        // A null list drops the cached banners for this tab key. A non-null list, even an empty
        // one, replaces them.
        if (t == null) {
            bannerMap.remove(key)
        } else {
            bannerMap[key] = t
        }
        val list = owner.tabCache.getItems(tab)
        // Only the first cached item with type 1 gets the new data. The same list object is
        // assigned, not a copy of it.
        val info = list?.firstOrNull { it.type == 1 }
        if (info != null) {
            info.bannerData = t
        }
        val tabAdapter: ThemeTabAdapter? = owner.tabAdapter
        // The adapter is only touched when this tab matches the adapter's selected tab.
        if (owner.isSameTag(tab, tabAdapter?.selectedTab)) {
            val list3 = owner.adapter.data.filterIsInstance<PartyWallItemInfo>()
            val index = list3.indexOfFirst { it.type == 1 }
            if (index >= 0 && index < list3.size) {
                // Copies the visible items and swaps in a new item that keeps the old type,
                // userInfo and tagWidth but carries a mutable copy of the new banners.
                val newList = ArrayList(list3)
                val oldBanner = newList[index]
                val newItem = PartyWallItemInfo(
                    oldBanner.type,
                    oldBanner.userInfo,
                    bannerData = t?.let { ListJoiner.toMutableList(it) },
                )
                newItem.tagWidth = oldBanner.tagWidth
                newList[index] = newItem
                owner.submitList(newList)
            }
        }
        // An empty but non-null list is reported as a failure, while null or non-empty lists count
        // as success. Elapsed time is in milliseconds: startTime 1000 and now 1350 give "350".
        if (t != null && t.isEmpty()) {
            ReportEvents.reportBanner(
                ResourceBuilderHelper.getString("loa(d"),
                ResourceBuilderHelper.getString("cha(t_w)all"),
                ((System.currentTimeMillis() - startTime).toString()),
                ResourceBuilderHelper.getString("fai(l:n)o d*ata"),
            )
        } else {
            ReportEvents.reportBanner(
                ResourceBuilderHelper.getString("loa(d"),
                ResourceBuilderHelper.getString("cha(t_w)all"),
                ((System.currentTimeMillis() - startTime).toString()),
                ResourceBuilderHelper.getString("suc(ces)s"),
            )
        }
    }
}
