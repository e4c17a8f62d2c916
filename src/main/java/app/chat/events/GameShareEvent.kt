/*
 * Wraps a GiftShareCmd payload, and toString puts the payload's text after a decoded label.
 */
package app.chat.events

import app.live.command.GiftShareCmd
import app.text.StringDecoder

data class GameShareEvent(val payload: GiftShareCmd) {
    override fun toString(): String =
        StringDecoder.decode("Gam(eWi)nSh*are+Gif,tEv-ent.(cm/d=") + payload + ")"
}
