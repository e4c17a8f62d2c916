/*
 * Holds a live user notification with liveId and uid mapped from live_id and uid; both default to
 * null, so a no-argument constructor also exists.
 */
package app.live.command2

import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

data class LiveUserCmd(
    @SerializedName("live_id") val liveId: String? = null,
    @SerializedName("uid") val uid: String? = null,
) : NotificationCmd() {

    /**
     * One builder is passed through the helpers, with uid and ')' going to the last call, whose
     * result is returned.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Sup(erW)inJ*oin+edC,md(-liv.eId/="))
        MessageLogFilter.appendWithSuffix(builder, liveId, ", u(id=")
        return cD5_2.zo(builder, uid, ')')
    }
}
