/*
 * Keeps ConfirmDialog's arguments so it can be called again on recomposition. changed gets bit 0
 * set before AppUtils.mixBits, and invoke ignores its own flags.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

// Recomposes ConfirmDialog with the stored arguments.
internal class DialogContentWrapper(
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val i: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        ConfirmDialog(
            AppUtils.mixBits(changed or 1),
            i,
            composer,
            this.modifier,
            onDismiss,
        )
    }
}
