/*
 * Describes one outgoing socket request: message type, sequence, path and arguments, plus a
 * mutable retry counter. Equality and hashing use seq alone.
 */
package com.alnera.video.vibe.lib_commons.websocket.data

import app.socket.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper

data class RequestParam(
    val mt: String = AppHelper.decode("REQ"),
    val seq: String,
    var path: String,
    val args: Any,
) {
    /**
     * Declared in the class body rather than the constructor, so it is left out of equals and
     * hashCode, and a data-class copy resets it to 0.
     */
    var retryCount = 0

    // Requests are identified by their sequence number only.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as RequestParam

        if (seq != other.seq) {
            return false
        }

        return true
    }

    /**
     * Hashes seq only, matching equals, so requests sharing a seq land on the same hashed set or
     * map entry.
     */
    override fun hashCode(): Int {
        val result = seq.hashCode()
        return result
    }

    /**
     * The text carries only mt and seq; path, args and retryCount are not printed.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Req(ues)tPa*ram+(mt,="))
        MessageLogFilter.appendWithSuffix(builder, mt, ", s(eq=")
        return cD5_2.zo(builder, seq, ')')
    }
}
