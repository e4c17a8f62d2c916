/*
 * Confirm handler that hands the enabled flag and chosen ticket, both read from shared state at
 * call time, to onSelect.
 */
package app.live.tools

import androidx.compose.runtime.MutableState
import com.alnera.video.vibe.lib_commons.model.TicketInfo

class TicketConfirmAction(
    private val onSelect: (Boolean, TicketInfo?) -> Unit,
    private val enabled: MutableState<Boolean>,
    private val selectedTicket: MutableState<TicketInfo?>,
) : () -> Unit {
    override fun invoke() {
        val isEnabled = enabled.value
        val ticket = selectedTicket.value
        onSelect.invoke(isEnabled, ticket)

    }
}
