package app.live.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feedback2.AppUtils

class TicketCoinsContent(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val coins: Int,
    private val beans: Int,
    private val changed: Int,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int,) {
        // Bit 0 is set before mixing, and the default flags pass through unchanged.
        val changedFlags = AppUtils.mixBits(changed or 1)
        val defaults = flags
        val rowModifier = modifier

        // CountRow is drawn through a composable lambda invoked with this composer; a default
        // modifier (bit 0 of the default flags) stands as Modifier.
        val content: @Composable () -> Unit = {
            CountRow(if (defaults and 1 != 0) Modifier else rowModifier, enabled, coins, beans)
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changedFlags)
    }
}
