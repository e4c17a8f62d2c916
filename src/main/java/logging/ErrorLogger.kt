package logging

import android.util.Log

/**
 * Logger for error-path diagnostics: debug and warning lines through android.util.Log.
 */
object ErrorLogger {

    @JvmStatic
    fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String, msg: Any?) {
        Log.w(tag, msg.toString())
    }
}
