/*
 * Describes one stack frame by module, offset and build id, and works out a normalized hex offset
 * lazily from the offset string.
 */
package app.ipinfo

import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class StackFrame(
        @SerializedName("module_offset") val moduleOffset: String?,
        @SerializedName("module") val module: String?,
        @SerializedName("module_build_id") val moduleBuildId: String?
) {
    // Offset in hex without a "0x" prefix, computed once and cached
    var hexOffset: String? = null
        get() {
            // A null offset returns a decoded constant each time and is never cached.
            if (this.moduleOffset == null) {
                return AppHelper.decode("000(000)000*000+000,0")
            }
            if (field == null) {
                // After the decoded prefix, the first two characters are dropped and the rest is
                // kept as written.
                val stripped = if (this.moduleOffset.startsWith(AppHelper.decode("0x"))) {
                    moduleOffset.substring(2)
                } else {
                    try {
                        // Decimal input is converted, so "255" becomes "ff" and "-1" becomes
                        // "ffffffffffffffff".
                        java.lang.Long.toHexString(java.lang.Long.parseLong(moduleOffset))
                    } catch (e: Exception) {
                        // Text that is not a decimal long, such as "1a", is kept unchanged.
                        moduleOffset
                        }
                    }
                field = stripped
            }
            return field
        }
        private set

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Fra(me()off*set+="))
        MessageLogFilter.appendValue(builder, moduleOffset, ", m(odu)le=")
        MessageLogFilter.appendValue(builder, module, ", m(odu)leB*uil+dId,=")
        return cD5_2.zo(builder, moduleBuildId, ')')
    }
}
