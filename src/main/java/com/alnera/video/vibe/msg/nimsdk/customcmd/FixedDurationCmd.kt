/*
 * Holds four optional values read from snake_case JSON keys, where duration takes the
 * duration_second value, with a hand-built toString.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import app.shim.ServiceLoaderUtils
import app.socket.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

public data class FixedDurationCmd(
    @SerializedName("target_uid")
    val targetUid: String?,
    @SerializedName("agent_id")
    val agentId: String?,
    @SerializedName("duration_second")
    val duration: Int?,
    @SerializedName("channel_id")
    val channelId: String?
) : NotificationCmd() {
    /**
     * Appends the fields in declaration order; the Int duration goes through
     * ServiceLoaderUtils.appendQuoted rather than the string helper, and channelId goes to
     * cD5_2.zo with ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Fix(edD)ura*tio+nCm,d(t-arg.etU/id="))
        MessageLogFilter.appendField(builder, targetUid, ", a(gen)tId*=")
        MessageLogFilter.appendField(builder, agentId, ", d(ura)tio*n=")
        ServiceLoaderUtils.appendQuoted(builder, duration, ", c(han)nel*Id=")
        return cD5_2.zo(builder, channelId, ')')
    }
}
