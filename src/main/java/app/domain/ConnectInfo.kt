/*
 * Records a host with a delay in milliseconds, and builds its text through appendTexts and
 * appendDec, which also closes the parenthesis.
 */
package app.domain

import app.format.appendDec
import app.socket.appendTexts
import app.text.removeMarkers

data class ConnectInfo(
    val host: String,
    val delayMs: Long,
) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(removeMarkers("Dom(ain)Con*nec+tIn,fo(-hos.t="))
        builder.appendTexts(host, ", d(ela)yMs*=")
        return builder.appendDec(delayMs, ')')
    }

}
