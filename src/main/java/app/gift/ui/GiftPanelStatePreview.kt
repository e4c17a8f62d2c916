/*
 * Composable lambda that shows LiveEditorView.EditorContent for a view and its view model. It
 * skips to the group end when the flags' low two bits are 2 and the composer can skip.
 */
package app.gift.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.viewmodel.EditorViewModel

class GiftPanelStatePreview(
    private val giftView: LiveEditorView,
    private val panelState: EditorViewModel
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        if ((int and 3) != 2 || !composer.skipping) {
            // The inner content is invoked with changed flags of 0.
            val content: @Composable () -> Unit = { LiveEditorView.EditorContent(this.giftView, this.panelState) }
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
