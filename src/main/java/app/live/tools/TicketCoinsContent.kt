package app.live.tools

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

        CountRow(rowModifier, enabled, coins, beans, composer, changedFlags, defaults)
    }
}
