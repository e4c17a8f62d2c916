/*
 * Describes one record with a Long date and the strings specie and type; toString appends the date
 * through StringAppenders and the strings through MessageLogFilter after a decoded prefix.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.socket.FieldFormatter2.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import logupload.StringAppenders

data class RecordInfo (
    val date: Long?,
    val specie: String?,
    val type: String?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Rec(ord)Inf*o(d+ate,="))
        StringAppenders.append(builder, date, ", s(pec)ie=")
        MessageLogFilter.append(builder, specie, ", t(ype)=")
        return cD5_2.zo(builder, type, ')')
    }
}
