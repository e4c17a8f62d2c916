/*
 * Composable lambda that recomposes FetchResult.StateFetchResult with the stored FetchResult, view
 * model and changed flags.
 */
package app.gift.ui

import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import app.viewmodel.EditorViewModel

class GiftPanelPreview(
    private val liveView: FetchResult,
    private val panelState: EditorViewModel,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        FetchResult.StateFetchResult(
            this.liveView,
            this.panelState,
            composer,
            AppUtils.mixBits(this.changed or 0x1)
        )
    }
}
