/*
 * Holds two required Int values, mark and sec, with a toString that passes mark to EW.Fv and sec
 * to TaskFailureLogger.appendLast.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import app.format.TaskFailureLogger
import androidx.appcompat.app.EW
import app.text.AppHelper

/**
 * 剩余一分钟，引导付费
 */
public data class LastMinuteGuidePayCmd(
    val mark: Int,
    val sec: Int
) : NotificationCmd() {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Las(tMi)nut*eGu+ide,Pay-Cmd.(ma/rk="))
        EW.Fv(builder, mark, ", s(ec=")
        return TaskFailureLogger.appendLast(builder, sec, ')')
    }
}
