package com.alnera.video.vibe.internal.dialog

import app.group.model.GroupInfo

/**
 * Passes the item's id, as a string, to the callback.
 */
class ItemSelectionAction(
    private val callback: (String) -> Unit,
    private val item: GroupInfo
) : () -> Unit {
    /**
     * The callback gets the group id, never the displayed name.
     */
    override fun invoke() {
        callback.invoke(item.groupId.toString())
    }
}
