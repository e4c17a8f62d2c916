/*
 * Wraps a LuckyGiftCmd payload, and toString puts the payload's text after a decoded label.
 */
package app.chat.events

import app.live.command.LuckyGiftCmd
import app.text.StringDecoder

data class GiftFloatEvent(val payload: LuckyGiftCmd) {
    override fun toString(): String =
        StringDecoder.decode("Luc(kyG)ift*Flo+atE,ven-t(c.md=") + payload + ")"
}
