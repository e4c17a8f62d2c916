/*
 * Captures InfoRow's arguments so that, when it is invoked with a Composer, it calls InfoRow
 * again; the incoming changed value is unused, and the flags are width with its lowest bit set,
 * passed through AppUtils.mixBits.
 */
package app.live.ui2

import app.feedback2.AppUtils

/** Restarts ContentPanel.InfoRow on recomposition. */
internal class ComposableTextRecomposer(
    private val modifier: androidx.compose.ui.Modifier,
    private val title: String,
    private val subtitle: String,
    private val color: Long,
    private val width: Int,
    private val height: Int,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        InfoRow(modifier, title, subtitle, color, composer, AppUtils.mixBits(width or 1), height)
    }
}
