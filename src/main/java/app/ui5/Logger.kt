package app.ui5

import android.util.Log

/**
 * Log of one floating view: writes under [tag], and only while [enabled].
 */
class Logger(@JvmField val enabled: Boolean, @JvmField val tag: String) {

    fun log(message: String) {
        if (enabled) {
            Log.d(tag, message)
        }
    }

    fun logDebug(message: String) {
        if (enabled) {
            Log.v(tag, message)
        }
    }
}
