/*
 * Lays out one clickable CountRow per ticket inside a flow row scope, marking the row whose ticket
 * equals the selected ticket. Each row's click handler is a TicketSelectAction kept in the
 * composer's remembered slots, so it persists across recompositions and writes into the shared
 * enabled and selected states.
 */
package app.live.tools

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope as RelationApi
import androidx.compose.runtime.Composable
import app.ui4.AnchorConfigHelper.throttledClickable
import com.alnera.video.vibe.lib_commons.model.TicketInfo
import androidx.compose.foundation.layout.fillMaxWidth

@OptIn(ExperimentalLayoutApi::class)
class TicketListContent(
    private val tickets: List<TicketInfo>,
    private val enabled: MutableState<Boolean>,
    private val selectedTicket: MutableState<TicketInfo?>,
) : (RelationApi, Composer, Int) -> Unit {
    override fun invoke(scope: RelationApi, composer: Composer, changed: Int,) {
        // Nothing changed since the last composition
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            tickets.forEach { ticket ->
                val modifier = Modifier.fillMaxWidth()
                // The click action is remembered per ticket
                composer.startReplaceableGroup(-1851710807)
                // The action is rebuilt when this ticket differs from the one stored last time, or
                // on first composition when nothing is remembered yet.
                val ticketChanged = composer.changed(ticket)
                var action = composer.rememberedValue()
                if (ticketChanged || action === Composer.Empty) {
                    action = TicketSelectAction(ticket, enabled, selectedTicket)
                    composer.updateRememberedValue(action)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = action as () -> Unit
                composer.endReplaceableGroup()
                // Rows are invoked with changed flags of 0, so they carry no stability hints from
                // this scope.
                val row: @Composable () -> Unit = {
                    CountRow(
                        modifier.throttledClickable(false, onClick, 63),
                        selectedTicket.value == ticket,
                        ticket.ticketCoins,
                        ticket.ticketBeans
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (row as (Composer, Int) -> Unit).invoke(composer, 0)
            }
        }
    }
}
