/*
 * Event carrying one type string, which toString appends after a decoded prefix.
 */
package app.call2

import app.text.StringDecoder

data class OfflineEvent(
    val type: String
) {
    override fun toString(): String = "${StringDecoder.decode("Off(lin)eEv*ent+(ty,pe=")}$type)"
}
