package app.log

import android.util.Log

/**
 * Logs info, warning and error lines through android.util.Log under a tag.
 */
object AppLogger {

    @JvmStatic
    fun logInfo(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun logError(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
