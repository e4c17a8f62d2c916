/*
 * Handles a party wall sub-tab switch: stops the refresh spinner, logs the target's cached state,
 * saves the left tab's scroll position, then shows the target's cached items or starts a load.
 * Positions are kept in tabCache.tabIndexes, keyed by PartyWallCache.keyOf, so returning to a tab
 * restores its first visible item. Last, a tab id chosen from the host's flags is reported with
 * the tab name to TabNavigator.
 */
package app.live.tabs

import androidx.appcompat.app.EW
import androidx.recyclerview.widget.LinearLayoutManager
import app.aftercall2.PartyWallCache
import app.audio2.Logger
import app.chat.tab.ListKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.coroutine.intrinsics.CommonUtils
import app.text.AppHelper
import app.log.LogHelper
import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab

class PartyWallTabSwitch(
    private val host: PartyWallFragment
) : Function2<LiveThemeSubTab?, LiveThemeSubTab, Unit> {

    override fun invoke(previous: LiveThemeSubTab?, target: LiveThemeSubTab) {
        val host = host
        host.refreshLayout!!.setRefreshing(false)
        val tabCache = host.tabCache
        val entry = tabCache.entries[PartyWallCache.keyOf(target)]
        val state = entry?.state ?: 1
        val items = tabCache.getItems(target)
        // A target with no cache entry counts as loaded = true, so an uncached tab triggers
        // loadTabData below.
        val loaded = tabCache.entries[PartyWallCache.keyOf(target)]?.loaded ?: true
        val logTag = AppHelper.decode("Par(tyW)all*Lis+tFr,agm-ent")
        val builder = StringBuilder()
        builder.append(AppHelper.decode("lis(t s)ize* "))
        builder.append(items?.size)
        builder.append(AppHelper.decode(",ha(sMo)re:"))
        builder.append(loaded)
        builder.append(AppHelper.decode(",pa(geN)um:"))
        EW.Fv(builder, state, ",pr(eTa)g:")
        builder.append(previous?.transParams?.tag).append(AppHelper.decode(",ta(b:"))
        LogHelper.appendAndLog(builder, target.transParams?.tag, Logger, logTag)
        // Positions are saved and restored only with a LinearLayoutManager; wallRecycler and
        // refreshLayout must be non-null.
        val lm = host.wallRecycler!!.layoutManager
        val isLinear = lm is LinearLayoutManager
        val siMap = tabCache.tabIndexes

        // Remember the scroll position of the tab being left
        if (isLinear) {
            val idx = (lm as LinearLayoutManager).findFirstVisibleItemPosition()
            // A position is stored only when one is visible and only when the left tab's key is
            // non-empty.
            if (idx >= 0 && previous != null) {
                val k = PartyWallCache.keyOf(previous)
                if (k.isNotEmpty()) {
                    siMap[PartyWallCache.keyOf(previous)] = idx
                    Logger.debug(
                        AppHelper.decode("Par(tyT)abD*ata+Cac,heC-ont.rol/ler"),
                        "${AppHelper.decode("rec(ord)e k*ey:")}$k${AppHelper.decode(",po(s:")}$idx"
                    )
                }
            }
        }

        // Null or empty items are still submitted; loading starts only if loaded is true or the
        // entry is missing.
        if (items.isNullOrEmpty()) {
            host.submitList(items)
            if (loaded) host.loadTabData()
        } else {
            // A saved position of 0, or none, means no scroll; e.g. a stored 12 scrolls item 12 to
            // the top before the list is submitted.
            val savedIdx = siMap[PartyWallCache.keyOf(target)] ?: 0
            if (savedIdx > 0) {
                (if (isLinear) lm as LinearLayoutManager else null)?.scrollToPositionWithOffset(savedIdx, 0)
            }
            host.submitList(items)
        }

        val tabName = target.transParams?.tagName ?: AppHelper.decode("")
        // Cases are checked in order; e.g. fromFollowGroup without followPage gives PHOTO_TAB
        // unless the user is an interviewee.
        val tabId = when {
            host.followPage && host.fromFollowGroup -> TabKey.FOLLOW_TAB.key()
            CommonUtils.isInterviewee() -> TabKey.ANCHOR_LIVE_TAB.key()
            host.fromFollowGroup -> TabKey.PHOTO_TAB.key()
            else -> TabKey.PARTY_TAB.key()
        }
        TabNavigator.showTabs(
            tabId,
            ListKey.PARTY_WALL.key(),
            tabName,
            "${ListKey.PARTY_WALL.key()}-$tabName"
        )
    }
}
