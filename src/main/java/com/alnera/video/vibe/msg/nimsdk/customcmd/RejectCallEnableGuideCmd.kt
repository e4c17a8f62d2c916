/*
 * Notification command naming an anchor under the JSON key anchor_uid. toString appends a decoded
 * label to a StringBuilder and closes it with the uid and ')'.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import androidx.compose.runtime.cD5_2

import com.google.gson.annotations.SerializedName

import app.text.AppHelper

data class RejectCallEnableGuideCmd(
        @SerializedName("anchor_uid")
        val anchorUid: String
): NotificationCmd() {
    override fun toString(): String {

        val b = StringBuilder()

        b.append(AppHelper.decode("Rej(ect)Cal*lEn+abl,eGu-ide.Cmd/(an0cho1rUi2d="))

        return cD5_2.zo(b, anchorUid, ')')
    }

}
