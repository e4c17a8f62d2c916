package app.liveroom.ui

import app.adapter.IconTextAdapter

/**
 * One tab of RoomTabsPanel's emoji pager: the grid [adapter] of its emojis and its [state]
 * (code = the tab list entry's etype, success = whether it can be used, and for a
 * ResultStateCode the level in count). Worked out from RoomTabsPanel, which builds one per tab
 * and matches response entries to tabs by state.code.
 */
class TabItem(@JvmField val adapter: IconTextAdapter, @JvmField val state: ResultState)
