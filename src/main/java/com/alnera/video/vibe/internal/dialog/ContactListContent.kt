/*
 * Draws DialogContent for a flow of teams, a group id and a select callback, exposed as a
 * (Composer, Int) function; the file-level suppression is what allows the call to the runtime's
 * internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.group.model.GroupInfo as Team
import kotlinx.coroutines.flow.Flow

class ContactListContent(
    private val items: Flow<List<Team>>,
    private val groupId: String,
    private val onSelect: (String) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * changed or 1 sets the lowest bit before updateChangedFlags, so a changed value of 6 goes in
     * as 7.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // ObservedListSection is DialogComposables' DialogContent (flow, title, onSelect), drawn
        // through a composable lambda invoked with this composer.
        val section: @Composable () -> Unit = {
            DialogContent(
                items,
                groupId,
                onSelect
            )
        }
        (section as (Composer, Int) -> Unit).invoke(p1, updateChangedFlags(changed or 1))
    }
}
