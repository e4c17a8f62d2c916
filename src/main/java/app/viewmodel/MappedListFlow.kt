package app.viewmodel

import app.live.model.BadgeItem
import app.live.model.ItemListWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The room's big-emoji tab list (LiveApi.getBigEmojiListInLive) as the list of its tabs.
 *
 * Worked out from RoomTabsPanel, which wraps the request in it and reads each emitted value as
 * List<BadgeItem>: the response's ItemListWrapper gives its items, and an answer without a list
 * gives no tabs.
 */
class MappedListFlow(source: Flow<ItemListWrapper>) :
    Flow<List<BadgeItem>> by source.map({ it.items ?: emptyList() })
