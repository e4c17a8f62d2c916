package app.util5

import android.util.Log

/**
 * Runtime helpers of the media engine: logging through android.util.Log and event records.
 */
object AppRuntimeUtils {

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        Log.d(tag.toString(), msg.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        Log.i(tag.toString(), msg.toString())
    }

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) {
        Log.w(tag.toString(), msg.toString())
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        Log.e(tag.toString(), msg.toString())
    }

    /**
     * Records an event with its parameters in the log.
     */
    @JvmStatic
    fun logEvent(name: String?, vararg params: Pair<String, String>) {
        Log.i(name.toString(), params.joinToString(",") { it.first + "=" + it.second })
    }

    /**
     * The log tag for a component name.
     */
    @JvmStatic
    fun formatTag(name: String?): String = name.toString()
}
