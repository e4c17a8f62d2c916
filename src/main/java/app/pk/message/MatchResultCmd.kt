/*
 * Gson-mapped match-result notification whose flags read the result code and the nested match
 * info's match type.
 */
package app.pk.message

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * PK房间 - 匹配结果
 */
data class MatchResultCmd(
    @SerializedName("result")
    val result: Int = 1,
    @SerializedName("c_info")
    val info: PKMatchInfo? = null
) : NotificationCmd() {
    /**
     * Both checks must pass, so result 1 with a null info gives false.
     */
    val isSuccess: Boolean
        get() = result == 1 && info?.matchType == 1
    val isOk: Boolean
        get() = result == 1
    val isMatching: Boolean
        get() = info?.matchType == 1
    val isCancelled: Boolean
        get() = result == 3
}
