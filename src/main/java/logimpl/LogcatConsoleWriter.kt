package logimpl

import android.util.Log

/**
 * The [ConsoleLogWriter]: writes each line to logcat at its level.
 */
class LogcatConsoleWriter : ConsoleLogWriter {
    @Volatile
    private var ready = false

    override fun setup() {
        ready = true
    }

    override fun write(level: Int, tag: String, message: String) {
        if (ready) {
            Log.println(level, tag, message)
        }
    }
}
