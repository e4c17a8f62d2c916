package app.logs

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

data class LogConfig constructor(
    /** A potential list of paths to look for log files in. */
    @SerializedName("log_paths")
    private val logPaths: List<String>? = null,
    /** A potential list of file names to look for as log files. */
    @SerializedName("log_file_names")
    private val logFileNames: List<String>? = null,
) {
    /**
     * Both lists are printed as they stand, so a missing list shows as null instead of being left
     * out.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Ext((lo)gPa*ths+="))
        builder.append(logPaths).append(StringDecoder.decode(", l(ogF)ile*Nam+es="))
        return builder.append(logFileNames).append(StringDecoder.decode(")")).toString()
    }
}
