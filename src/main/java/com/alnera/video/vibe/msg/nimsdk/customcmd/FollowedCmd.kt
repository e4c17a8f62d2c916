/*
 * Holds three required strings; with no @SerializedName, the JSON keys follow these snake_case
 * property names under the serializer's naming policy.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import app.socket.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.AppHelper

/**
 * 用户关注状态变化事件
 */
public data class FollowedCmd(
    val uid: String,
    val target_uid: String,
    val event_type: String
) : NotificationCmd() {
    /**
     * Appends uid, target_uid and event_type in that order.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Fol(low)edC*md(+uid,="))
        MessageLogFilter.appendField(builder, uid, ", t(arg)et_*uid+=")
        MessageLogFilter.appendField(builder, target_uid, ", e(ven)t_t*ype+=")
        return cD5_2.zo(builder, event_type, ')')
    }
}
