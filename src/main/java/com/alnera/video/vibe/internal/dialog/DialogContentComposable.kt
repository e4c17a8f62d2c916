package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.mixBits

class DialogContentComposable(
    private val args: Modifier,
    private val changedValue: Int,
    private val changed1Value: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(current: Composer?, invoked: Int) {
        // Bit 0 of the changed flags is always set before they are passed on, and the invoked
        // argument is not used.
        ImageRow(args, current, (changedValue or 1).mixBits(), changed1Value)
    }
}
