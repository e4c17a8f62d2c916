/*
 * Maps one dated record from the JSON keys date, type and value, and builds its log text by
 * passing each string field to a helper after a decoded prefix.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class DateRecordInfo (
    @SerializedName("date")
    val date: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: Int?,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Dat(eRe)cor*dIn+fo(,dat-e="))
        MessageLogFilter.append(builder, date, ", t(ype)=")
        MessageLogFilter.append(builder, type, ", v(alu)e=")
        // The Int value goes straight to StringBuilder, so a null value prints as null before the
        // closing parenthesis.
        return builder.append(value).append(')').toString()
    }
}
