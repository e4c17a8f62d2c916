/*
 * Carries a fan task's name, uid and status as nullable strings and builds log text by appending
 * them in that order after a decoded prefix, with status passed last together with the closing
 * parenthesis.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.socket.FieldFormatter2.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper

data class FansTaskInfo (
    val name: String?,
    val uid: String?,
    val status: String?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Fan(sTa)skI*nfo+(na,me="))
        MessageLogFilter.append(builder, name, ", u(id=")
        MessageLogFilter.append(builder, uid, ", s(tat)us=")
        return cD5_2.zo(builder, status, ')')
    }
}
