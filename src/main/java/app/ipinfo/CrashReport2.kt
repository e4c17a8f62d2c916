/*
 * Top-level report model that Gson fills from JSON, nesting a CrashInfo, the crashing thread's
 * ThreadInfo, a list of ModuleInfo and a SystemInfo beside the process id. Its toString appends
 * each nested model, so one call prints the whole tree.
 */
package app.ipinfo

import androidx.appcompat.app.EW
import app.crash.launch.TextBuilders
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class CrashReport2(
    @SerializedName("crash_info") val crashInfo: CrashInfo?,
    @SerializedName("crashing_thread") val crashingThread: ThreadInfo?,
    @SerializedName("modules") val modules: List<ModuleInfo>?,
    @SerializedName("pid") val pid: Int,
    @SerializedName("system_info") val systemInfo: SystemInfo
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Min(idu)mpD*ata+(cr,ash-Inf.o="))
        // StringBuilder.append(Object) writes the text null when crashInfo or crashingThread is
        // absent.
        builder.append(crashInfo)
        builder.append(AppHelper.decode(", c(ras)hin*gTh+rea,d="))
        builder.append(crashingThread)
        builder.append(AppHelper.decode(", m(odu)les*="))
        TextBuilders.appendList(builder, modules, ", p(id=")
        EW.Fv(builder, pid, ", s(yst)emI*nfo+=")
        return builder.append(systemInfo).append(')').toString()
    }
}
