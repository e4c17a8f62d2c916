/*
 * Draws one lazy-list row. It reads the team at the given index and remembers a
 * ConfirmDialogAction built from the group id, context, selected id, callback and that team. That
 * action is then handed to ItemRow as the row's select handler. Change bits from p4 and the
 * composer's skipping state decide whether the body runs or the group is skipped.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.text.StringDecoder
import app.group.model.GroupInfo as Team

class ContactItemContent(
    private val items: List<Team>,
    private val groupId: String,
    private val context: Context,
    private val onSelect: (String) -> Unit,
    private val selectedId: String
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        StringDecoder.decode("C17(8@8)826*L22+:La,zyD-sl..kt#/4280nma")
        val changed = p4

        // When the mask-6 bits of p4 are 0, the composer is asked about p1, giving 4 if it changed
        // and 2 if not.
        var changed1 =
            if ((changed and 6) == 0) {
                (if (p3.changed(p1)) 4 else 2) or changed
            } else {
                changed
            }
        // For a p4 of 128 with neither p1 nor p2 changed, changed2 becomes 128 or 2 or 16, which
        // is 146, so the body can be skipped.
        if ((changed and 48) == 0) {
            changed1 = changed1 or if (p3.changed(p2)) 32 else 16
        }
        val changed2 = changed1
        // The second argument is false only when changed2 and 147 equal 146, for example when
        // changed2 is 146.
        // The runtime served (1.6.5) has no Composer.shouldExecute: its test is written out, run
        // when a parameter changed or the composer cannot skip.
        if ((changed2 and 147) != 146 || !p3.skipping) {
            // p2 comes from the lazy list, whose item count is this same list's size, so it stays
            // in range.
            val it = items[p2]
            val dirty = changed2 and 14
            p3.startReplaceableGroup(534472905)
            p3.startReplaceableGroup(709980579)
            // The non-short-circuit or makes every changed call run on each pass, since each call
            // reads and updates its own slot.
            val invalid = p3.changed(groupId) or p3.changedInstance(context) or p3.changed(onSelect) or
                p3.changedInstance(it) or p3.changed(selectedId)
            var clickHandler = p3.rememberedValue()
            if (invalid || clickHandler == Composer.Empty) {
                clickHandler = ConfirmDialogAction(groupId, context, selectedId, onSelect, it)
                p3.updateRememberedValue(clickHandler)
            }
            val onItemSelect = clickHandler as (String) -> Unit
            p3.endReplaceableGroup()
            val row: @Composable () -> Unit = { ItemRow(it, onItemSelect) }
            (row as (Composer, Int) -> Unit).invoke(p3, dirty shr 3 and 14)
            p3.endReplaceableGroup()
        } else {
            p3.skipToGroupEnd()
        }
    }
}
