/*
 * Wraps a LiveCoinCmd payload, and toString puts the payload's text after a decoded label.
 */
package app.chat.events

import app.live.command.LiveCoinCmd
import app.text.StringDecoder

data class LiveGameEvent(val payload: LiveCoinCmd) {
    override fun toString(): String =
        StringDecoder.decode("Liv(eGa)meF*loa+tEv,ent-(cm.d=") + payload + ")"
}
