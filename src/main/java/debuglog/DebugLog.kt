package debuglog

import android.util.Log
import app.text.StringDecoder

/**
 * Debug-level logger reached through get(), plus the outlined "append and build" helper.
 */
class DebugLog private constructor() {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = DebugLog()

        @JvmStatic
        fun get(): DebugLog = instance

        /** Appends the text and the value to the builder and returns the builder's text. */
        @JvmStatic
        fun appendAndBuild(text: String, builder: StringBuilder, value: Any?): String =
            builder.append(StringDecoder.removeMarkers(text)).append(value).toString()
    }
}
