/*
 * Maps a task from JSON, reading act_count, date_str and is_done into camel-case properties; act,
 * desc, id, name and target have no @SerializedName, so Gson's naming policy sets their keys. All
 * eight properties are nullable strings, so the count and done flag are kept as text.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.socket.FieldFormatter2.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class TaskInfo (
    val act: String?,
    @SerializedName("act_count")
    val actCount: String?,
    @SerializedName("date_str")
    val dateStr: String?,
    val desc: String?,
    val id: String?,
    @SerializedName("is_done")
    val isDone: String?,
    val name: String?,
    val target: String?,
) {
    /**
     * Overriding toString replaces the text a data class would generate, while equals, hashCode
     * and copy still cover all eight properties.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // Fields are passed in declaration order, one per call, with target handed to the final
        // call along with the closing parenthesis.
        builder.append(AppHelper.decode("Tas(kIn)fo(*act+="))
        MessageLogFilter.append(builder, act, ", a(ctC)oun*t=")
        MessageLogFilter.append(builder, actCount, ", d(ate)Str*=")
        MessageLogFilter.append(builder, dateStr, ", d(esc)=")
        MessageLogFilter.append(builder, desc, ", i(d=")
        MessageLogFilter.append(builder, id, ", i(sDo)ne=")
        MessageLogFilter.append(builder, isDone, ", n(ame)=")
        MessageLogFilter.append(builder, name, ", t(arg)et=")
        return cD5_2.zo(builder, target, ')')
    }
}
