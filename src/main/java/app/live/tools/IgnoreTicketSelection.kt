/*
 * A ticket-selection callback that ignores both the flag and the ticket it receives.
 */
package app.live.tools

import com.alnera.video.vibe.lib_commons.model.TicketInfo

object IgnoreTicketSelection : (Boolean, TicketInfo) -> Unit {
    override fun invoke(isNoDeduction: Boolean, ticket: TicketInfo) {
    }
}
