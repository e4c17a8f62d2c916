/*
 * Describes one income entry: a Long date, an amount kept as a string, and an income type read
 * from the income_type JSON key.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.socket.FieldFormatter2.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import logupload.StringAppenders

data class IncomeInfo (
    val date: Long?,
    val amount: String?,
    @SerializedName("income_type")
    val incomeType: String?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Inc(ome)Inf*o(d+ate,="))
        // The Long date goes through StringAppenders while the string fields use MessageLogFilter,
        // so each helper matches its field's type.
        StringAppenders.append(builder, date, ", a(mou)nt=")
        MessageLogFilter.append(builder, amount, ", i(nco)meT*ype+=")
        return cD5_2.zo(builder, incomeType, ')')
    }
}
