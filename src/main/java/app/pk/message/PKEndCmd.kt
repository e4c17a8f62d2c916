/*
 * Gson-mapped PK end notification exposing countdown and win values nested in its info.
 */
package app.pk.message

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * PK房间 - PK结束
 */
data class PKEndCmd(
    @SerializedName("result")
    val result: Int = 1,
    @SerializedName("c_info")
    val info: PKRoomCountdownInfo? = null,
    @SerializedName("err_msg")
    val errMsg: String? = null
) : NotificationCmd() {

    /**
     * Falls back to 0 when info is null, otherwise uses PKRoomCountdownInfo's derivation.
     */
    val remainingTime: Int
        get() = info?.remainingTime ?: 0

    /**
     * Null when info, pkResult or the me score is missing.
     */
    val meWin: Int?
        get() = info?.pkResult?.me?.win
    val targetWin: Int?
        get() = info?.pkResult?.target?.win

}
