/*
 * Carries one required content string from the JSON key content, with data-class equality and a
 * hand-built toString.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * 弹窗事件
 */
public data class CustomDialogCmd(
    @SerializedName("content")
    val content: String
) : NotificationCmd() {
    override fun toString(): String =
        cD5_2.zo(StringBuilder().append(AppHelper.decode("Cus(tom)Dia*log+Cmd,(co-nte.nt=")), content, ')')
}
