/*
 * Feeds each collected red-dot value into the badge of the f3_ tab of ChatMainTabsFragment, found
 * by its index in the shared tabResIds.
 */
package app.chat.history

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData
import kotlinx.coroutines.flow.FlowCollector
import app.tabs.style.TabStyler

// 更新亲密度 tab 的红点数量
class RedDotCollector(private val host: ChatMainTabsFragment) : FlowCollector<RedDotData?> {
    override suspend fun emit(value: RedDotData?) {
        host.tabLayout?.let { layout ->
            ChatMainTabsFragment.tabResIds.indexOf(R.string.f3_).takeIf {
                0 <= it
            }?.let { index ->
                TabStyler.setTabBadgeVisible(
                    layout,
                    index,
                    value?.num ?: 0
                )
            }
        }
    }
}
