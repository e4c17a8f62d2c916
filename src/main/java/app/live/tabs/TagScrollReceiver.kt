/*
 * For each tab event, finds the party-wall tab whose tagName equals the event's tabName. It
 * selects that tab in the adapter and scrolls the tab list to it.
 */
package app.live.tabs

import app.events3.TabEvent
import app.ui.adapter.ThemeTabAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class TagScrollReceiver(
    private val owner: PartyWallFragment,
) : FlowCollector<TabEvent> {
    override suspend fun emit(value: TabEvent) {
        val fragment = owner
        val tabAdapter: ThemeTabAdapter? = fragment.tabAdapter
        // Without a tab adapter, events are ignored.
        if (tabAdapter != null) {
            val tabs = tabAdapter.tabs
            // With no match the result is -1 and nothing changes. When names repeat, the first
            // match wins.
            val i = tabs.indexOfFirst {
                it.transParams?.tagName == value.tabName
            }
            if (i >= 0 && i < tabs.size) {
                val currentAdapter = fragment.tabAdapter
                if (currentAdapter != null) {
                    currentAdapter.setSelected(i, false)
                }
                fragment.tabRecycler.scrollToPosition(i)
            }
        }
    }
}
