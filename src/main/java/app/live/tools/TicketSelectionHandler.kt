/*
 * Adapts a selection callback so that each call first forwards the flag and ticket, then runs the
 * dismiss callback.
 */
package app.live.tools

import com.alnera.video.vibe.lib_commons.model.TicketInfo

class TicketSelectionHandler(
    private val onTicketSelected: (Boolean, TicketInfo) -> Unit,
    private val onDismiss: () -> Unit
) : (Boolean, TicketInfo) -> Unit {
    override fun invoke(isFree: Boolean, ticket: TicketInfo) {
        onTicketSelected(isFree, ticket)
        onDismiss()
    }
}
