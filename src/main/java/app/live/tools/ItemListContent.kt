/*
 * Draws AudienceOptions for the items and current selection by calling a composable lambda
 * directly with the given composer.
 */
package app.live.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils

class ItemListContent(
    private val items: List<MicState>,
    private val selected: MicState?,
    private val onSelect: (MicState) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int,) {
        // Bit 0 of changed is set before AppUtils.mixBits produces the flags passed below.
        val content: @Composable () -> Unit = {
            AudienceOptions(
                items,
                selected,
                onSelect,
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(changed or 1))
    }
}
