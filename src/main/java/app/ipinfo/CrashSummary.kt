/*
 * Flattened summary of one crash, naming the thread, process and module by plain strings, with an
 * optional frame list, system info and top frame. Unlike the other models here it has no Gson
 * annotations. Its last three properties default to null, so callers can build it from the
 * identifying strings alone.
 */
package app.ipinfo

import app.crash.launch.TextBuilders
import app.socket.MessageLogFilter
import app.text.AppHelper

data class CrashSummary(
    val threadName: String,
    val threadId: String,
    val pid: String,
    val processName: String,
    val moduleName: String,
    val moduleBuildId: String,
    val frameSummary: String,
    val frames: List<StackFrame>? = null,
    val systemInfo: SystemInfo? = null,
    val topFrame: StackFrame? = null
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Cra(shI)nfo*Wra+ppe,r(r-awS.ign/al="))
        MessageLogFilter.appendValue(builder, threadName, ", t(hre)adN*ame+=")
        MessageLogFilter.appendValue(builder, threadId, ", t(id=")
        MessageLogFilter.appendValue(builder, pid, ", p(id=")
        MessageLogFilter.appendValue(builder, processName, ", p(c=")
        MessageLogFilter.appendValue(builder, moduleName, ", m(odu)le=")
        MessageLogFilter.appendValue(builder, moduleBuildId, ", b(uil)dId*=")
        MessageLogFilter.appendValue(builder, frameSummary, ", f(ram)es=")
        // The label passed along with frames is the one for systemInfo, whose value the next line
        // appends.
        TextBuilders.appendList(builder, frames, ", s(yst)emI*nfo+=")
        return builder.append(systemInfo).append(AppHelper.decode(", r(eal)Top*Fra+me=")).append(topFrame).append(')').toString()
    }
}
