/*
 * Notification command carrying uid and data strings; toString builds its text in a StringBuilder
 * from a decoded label, the uid through MessageLogFilter, and data closed with ')'.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import app.socket.MessageLogFilter

import androidx.compose.runtime.cD5_2

import app.text.AppHelper

data class OnlineSignalCmd(
        val uid: String,
        val data: String
): NotificationCmd() {
    override fun toString(): String {
        val b = StringBuilder()

        b.append(AppHelper.decode("Onl(ine)Sig*nal+Cmd,(ui-d="))
        MessageLogFilter.appendStringField(b, uid, ", d(ata)=")

        return cD5_2.zo(b, data, ')')
    }

}
