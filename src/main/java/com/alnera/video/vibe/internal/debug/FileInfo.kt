/*
 * Immutable value holding a status code plus an optional file name and message, with a custom
 * toString that renders all three fields.
 */
package com.alnera.video.vibe.internal.debug

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder

data class FileInfo(
    val status: Int,
    val filename: String?,
    val msg: String?,
) {

    /**
     * Passes one StringBuilder through the helpers in field order (status, filename, msg), and the
     * last helper call returns the finished string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Fil(eIn)fo(*sta+tus,="))
        EW.Fv(builder, status, ", f(ile)nam*e=")
        FieldFormatter2.appendField(builder, filename, ", m(sg=")
        return cD5_2.zo(builder, msg, ')')
    }
}
