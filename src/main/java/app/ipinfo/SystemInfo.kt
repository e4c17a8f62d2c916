/*
 * Holds the CPU architecture from the report JSON, printed by a one-line toString with a decoded
 * label.
 */
package app.ipinfo

import androidx.compose.runtime.cD5_2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class SystemInfo(
    @SerializedName("cpu_arch") val cpuArch: String
) {
    override fun toString(): String {
        return cD5_2.zo(StringBuilder().append(AppHelper.decode("Sys(tem)Inf*o(c+puA,rch-=")), cpuArch, ')')
    }
}
