/*
 * Holds a live reward notification whose fields Gson maps from the live_id, reward and winner_cnt
 * keys, with its own toString.
 */
package app.live.command2

import androidx.appcompat.app.EW
import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

data class LiveRewardCmd(
    @SerializedName("live_id") var liveId: String?,
    @SerializedName("reward") var reward: Int,
    @SerializedName("winner_cnt") var winnerCount: Int,
) : NotificationCmd() {

    /**
     * Replaces the generated data-class toString: one StringBuilder goes through each helper in
     * turn, each field paired with the text after it, and the last call returns the string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Sup(erW)inW*inn+ing,Cmd-(li.veI/d="))
        MessageLogFilter.appendWithSuffix(builder, liveId, ", r(ewa)rd=")
        EW.Fv(builder, reward, ", w(inn)erC*oun+t=")
        return TaskFailureLogger.appendAndBuild(builder, winnerCount, ')')
    }
}
