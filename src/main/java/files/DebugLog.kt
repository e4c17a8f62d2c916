package files

import android.util.Log

/**
 * Debug log whose tags and messages are ids that point into the build's log table.
 */
class DebugLog private constructor() {
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    companion object {
        @JvmField
        val instance = DebugLog()
    }
}
