/*
 * Maps a list index to contentType's result for the team at that index, and that result may be
 * null.
 */
package com.alnera.video.vibe.internal.dialog

import app.group.model.GroupInfo as Team

class ItemKeyMapper(
    private val items: List<Team>,
    private val contentType: (Team) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
