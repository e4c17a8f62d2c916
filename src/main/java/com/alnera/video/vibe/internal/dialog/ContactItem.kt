/*
 * Wraps ItemRow for one team and its select callback as a plain (Composer, Int) function, so the
 * row can be drawn where such a function object is expected.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import app.feedback2.AppUtils
import app.group.model.GroupInfo as Team

class ContactItem(
    private val contact: Team,
    private val onSelect: (String) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // ItemRow is drawn through a composable lambda invoked with this composer.
        val content: @Composable () -> Unit = { ItemRow(contact, onSelect) }
        // changed or 1 forces the lowest bit on before mixBits, so a changed value of 4 is passed
        // as 5.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1, AppUtils.mixBits(changed or 1))
    }
}
