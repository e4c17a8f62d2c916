/*
 * invoke drops the flags it receives. x gets bit 0 forced on and goes through AppUtils.mixBits,
 * while changedFlags passes unchanged as the second argument.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

// Recomposes BonusCountText with the stored arguments.
internal class ContentParamsWrapper(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val x: Int,
    private val count: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        BonusCountText(
            modifier,
            changedFlags,
            composer,
            AppUtils.mixBits(x or 1),
            count,
        )
    }
}
