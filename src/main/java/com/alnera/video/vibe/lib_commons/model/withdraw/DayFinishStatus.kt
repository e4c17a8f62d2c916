/*
 * Pairs a date with a status, both nullable strings, and builds log text from a decoded prefix and
 * both fields; FinishStatus keeps a list of these.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.socket.FieldFormatter2.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper

data class DayFinishStatus (
    val date: String?,
    val status: String?,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Day(Fin)ish*Sta+tus,(da-te="))
        MessageLogFilter.append(builder, date, ", s(tat)us=")
        return cD5_2.zo(builder, status, ')')
    }
}
