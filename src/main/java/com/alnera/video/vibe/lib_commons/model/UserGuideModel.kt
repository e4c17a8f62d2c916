/*
 * Carries optional guide data, a message and a status code read from a response, and builds
 * toString by appending marker-stripped labels between the field values, ending with the status
 * and a closing parenthesis.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import app.text.AppHelper

data class UserGuideModel(
    @SerializedName("guide_data")
    val guideData: GuideData?,
    val msg: String,
    val status: Int
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Use(rGu)ide*Mod+el(,gui-deD.ata/="))
        // StringBuilder appends a null guideData as the text null rather than failing.
        builder.append(guideData)
        builder.append(AppHelper.removeMarkers(", m(sg="))
        MessageLogFilter.appendValueThenLabel(builder, msg, ", s(tat)us=")
        return TaskFailureLogger.appendAndClose(builder, status, ')')
    }
}
