/*
 * Composable lambda that renders IconTextRow with the stored index, title and subtitle on the
 * caller's composer.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import app.feedback2.AppUtils

class SummonDialogContentComposable(
    private val index: Int,
    private val title: String,
    private val subtitle: String,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(fv: Composer, ignored: Int) {
        // Bit 0 of changedFlags is forced on before the value goes through AppUtils.mixBits. The
        // Int argument passed at invocation is ignored.
        IconTextRow(
            top = index,
            leftLabel = title,
            label = subtitle,
            composer = fv,
            changedBits = AppUtils.mixBits(changedFlags or 1),
            defaultsFlags = defaultFlags,
        )
    }
}
