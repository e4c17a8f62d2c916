/*
 * Calls EmptyPlaceholder again with the given Composer, passing the captured flags with the lowest
 * bit set through AppUtils.mixBits.
 */
package app.live.ui2

import app.feedback2.AppUtils

/**
 * Restarts ContentPanel.EmptyPlaceholder on recomposition.
 */
internal class ComposeRecomposeAction(
    private val flags: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        EmptyPlaceholder(composer, AppUtils.mixBits(flags or 1))
    }
}
