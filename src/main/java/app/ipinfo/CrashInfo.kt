/*
 * Holds a crash type and an optional dump path, filled from JSON keys named in the Gson
 * annotations.
 */
package app.ipinfo

import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class CrashInfo(
    @SerializedName("type") val type: String,
    @SerializedName("dump_path") val dumpPath: String?
) {
    /**
     * Replaces the generated data-class toString, and every label is passed through
     * AppHelper.decode before it is appended.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Cra(shI)nfo*(ty+pe="))
        MessageLogFilter.appendValue(builder, type, ", d(ump)Pat*h=")
        return cD5_2.zo(builder, dumpPath, ')')
    }
}
