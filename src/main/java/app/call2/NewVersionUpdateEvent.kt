/*
 * Event holding nullable text whose default comes from StringDecoder.decode; toString appends the
 * text after a decoded prefix.
 */
package app.call2

import app.text.StringDecoder

data class NewVersionUpdateEvent(
    val text: String? = StringDecoder.decode("")
) {
    override fun toString(): String = "${StringDecoder.decode("New(Ver)sio*nUp+dat,eEv-ent.(te/xt=")}$text)"
}
