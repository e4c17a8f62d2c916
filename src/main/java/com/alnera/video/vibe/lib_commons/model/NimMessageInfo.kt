/*
 * Holds a message UUID and a call action; when constructed, it also records the current time and
 * the current user's uid. The companion constant names the table these records belong to.
 */
package com.alnera.video.vibe.lib_commons.model

import app.user.UserManager
import app.text.AppHelper

class NimMessageInfo(
    var msgUUID: String = AppHelper.decode(""),
    var callAction: Int = 0,
)
{
    var ts: Long = System.currentTimeMillis()
    var uid: String = UserManager.getUid()

    companion object {
        const val TABLE_NIM_MESSAGE_INFO = "nim_message_info"
    }
}
