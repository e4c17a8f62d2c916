/*
 * Draws TicketContent from a selected flag, title, ticket list, current ticket and callback,
 * calling the composable lambda directly with the supplied composer.
 */
package app.live.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import com.alnera.video.vibe.lib_commons.model.TicketInfo

class TicketContentSlot(
    private val selected: Boolean,
    private val title: String,
    private val tickets: List<TicketInfo>,
    private val ticket: TicketInfo?,
    private val onSelect: (Boolean, TicketInfo?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int,) {
        // The caller's changed value gets bit 0 set, then passes through AppUtils.mixBits to form
        // the lambda's flags.
        val changedFlags = AppUtils.mixBits(changed or 1)
        val content: @Composable () -> Unit = { TicketContent(selected, title, tickets, ticket, onSelect) }
        (content as (Composer, Int) -> Unit).invoke(composer, changedFlags)
    }
}
