/*
 * Gives LazyColumn each group's groupId as its stable item key.
 */
package com.alnera.video.vibe.internal.dialog

import app.group.model.GroupInfo

object ItemTextSelector : (GroupInfo) -> Any {
    override fun invoke(item: GroupInfo): Any = item.groupId
}
