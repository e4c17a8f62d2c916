package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Recomposes BonusCountText with the stored arguments.
internal class ContentParamsWrapper(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val x: Int,
    private val count: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored. x gets bit 0 set, e.g. 6 becomes 7, while changedFlags
     * passes through unchanged.
     */
    override fun invoke(composer: Composer, flags: Int) {
        BonusCountText(
            modifier,
            changedFlags,
            composer,
            AYF.iZ.Kw(x or 1),
            count,
        )
    }
}
