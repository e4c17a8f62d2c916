/*
 * Maps a list index to the key function's value for the team at that index; an index outside the
 * list throws.
 */
package com.alnera.video.vibe.internal.dialog

import app.group.model.GroupInfo as Team

class IndexedItemMapper(
    private val items: List<Team>,
    private val key: (Team) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
