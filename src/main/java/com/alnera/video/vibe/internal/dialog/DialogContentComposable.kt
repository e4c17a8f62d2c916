package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

class DialogContentComposable(
    private val args: Modifier,
    private val changedValue: Int,
    private val changed1Value: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(current: Composer?, invoked: Int) {
        // Bit 0 of the changed flags is always set before they are passed on, and the invoked
        // argument is not used.
        // ImageRow is drawn through a composable lambda invoked with the composer, as
        // ConfirmDialogWrapper does; default bit 1 stands for the modifier left out.
        val row: @Composable () -> Unit = { ImageRow(if (changed1Value and 1 != 0) Modifier else args) }
        (row as (Composer?, Int) -> Unit).invoke(current, AppUtils.mixBits(changedValue or 1))
    }
}
