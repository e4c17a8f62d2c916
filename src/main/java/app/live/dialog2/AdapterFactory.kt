/*
 * Builds a new UnreadBadgeItem on every call; SuperWinDialogFragment uses one as its adapter.
 */
package app.live.dialog2

import app.feed.items.UnreadBadgeItem

internal val AdapterFactory: () -> UnreadBadgeItem = { UnreadBadgeItem() }
