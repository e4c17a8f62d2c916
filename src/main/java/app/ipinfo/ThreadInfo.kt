/*
 * Describes one thread from the report JSON by id and name, with an optional list of StackFrame
 * records.
 */
package app.ipinfo

import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class ThreadInfo(
    @SerializedName("thread_id") val threadId: String,
    @SerializedName("thread_name") val threadName: String,
    @SerializedName("frames") val frames: List<StackFrame>?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Thr(ead)(th*rea+dId,="))
        MessageLogFilter.appendValue(builder, threadId, ", t(hre)adN*ame+=")
        MessageLogFilter.appendValue(builder, threadName, ", f(ram)es=")
        // The frame list goes to appendAndClose together with the closing parenthesis, and the
        // string it returns is the result of toString.
        return MessageLogFilter.appendAndClose(builder, frames, ')')
    }
}
