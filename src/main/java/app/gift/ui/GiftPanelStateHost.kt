/*
 * Runs LiveEditorView.EditorContent for the stored view and view model inside the received
 * composer. It passes the stored flags with bit 0x1 set, after AppUtils.mixBits.
 */
package app.gift.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import app.viewmodel.EditorViewModel

class GiftPanelStateHost(
    private val giftView: LiveEditorView,
    private val panelState: EditorViewModel,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        // Called with this composer through a composable lambda.
        val content: @Composable () -> Unit = { LiveEditorView.EditorContent(this.giftView, this.panelState) }
        (content as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(this.changed or 0x1))
    }
}
