/*
 * Notification command with a match id, user uid, action string and server time, read from the
 * keys named in SerializedName into mutable fields. toString writes all four fields in declaration
 * order and returns the result of the final call.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import app.format.TaskFailureLogger

import app.socket.MessageLogFilter

import androidx.appcompat.app.EW

import com.google.gson.annotations.SerializedName

import app.text.AppHelper

data class SystemCallCmd(
        @SerializedName("match_id")
        var matchId: String? = null,
        @SerializedName("user_uid")
        var uid: Int = 0,
        @SerializedName("action")
        var action: String = AppHelper.decode(""),
        @SerializedName("serv_time")
        var servTime: Int = 0
) : NotificationCmd() {

    /**
     * Both checks compare action exactly and case-sensitively, so a value such as "Active", or any
     * other string, makes both return false.
     */
    fun isActive() = action == "active"

    fun isCancel() = action == "cancel"

    override fun toString(): String {

        val b = StringBuilder()

        b.append(AppHelper.decode("Sys(tem)Cal*lCm+d(m,atc-hId.="))
        MessageLogFilter.appendStringField(b, matchId, ", u(id=")

        EW.Fv(b, uid, ", a(cti)on=")

        MessageLogFilter.appendStringField(b, action, ", s(erv)Tim*e=")

        return TaskFailureLogger.appendIntAndClose(b, servTime, ')')
    }

}
