package logging

import android.util.Log

/**
 * Logs debug and error lines through android.util.Log under a tag.
 */
object AppLog {

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    /**
     * Same as [e].
     */
    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)
}
