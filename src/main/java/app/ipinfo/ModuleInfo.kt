/*
 * Describes one loaded module from the report JSON. It has an optional debug file and file name
 * and a required code id, and its toString is built from decoded labels.
 */
package app.ipinfo

import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class ModuleInfo(
    @SerializedName("debug_file") val debugFile: String?,
    @SerializedName("filename") val fileName: String?,
    @SerializedName("code_id") val codeId: String
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Mod(ule)(de*bug+Fil,e="))
        MessageLogFilter.appendValue(builder, debugFile, ", f(ile)nam*e=")
        MessageLogFilter.appendValue(builder, fileName, ", c(ode)Id=")
        return cD5_2.zo(builder, codeId, ')')
    }
}
