/*
 * Holds a ticket row's options, its selectable flag and the chosen ticket, with a hand-built
 * toString.
 */
package app.live.tools

import app.live.model.TicketConfig as TicketOptions
import app.text.StringDecoder
import app.util.BooleanAppender as BuilderUtils
import com.alnera.video.vibe.lib_commons.model.TicketInfo

data class TicketRowState(
    val state: TicketOptions?,
    val selectable: Boolean,
    val ticket: TicketInfo?,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        // Labels are decoded by StringDecoder; BuilderUtils.appendFlag receives the selectable
        // flag and the next label, then the ticket and ')' follow.
        builder.append(StringDecoder.decode("Roo(mTi)cke*tDi+alo,gSt-ate.(ti/cke0tCo1nfi2g="))
        builder.append(state)
        builder.append(StringDecoder.decode(", e(nab)led*="))
        BuilderUtils.appendFlag(builder, selectable, ", s(ele)cte*dTi+cke,tIn-fo=")
        return builder.append(ticket).append(')').toString()
    }
}
