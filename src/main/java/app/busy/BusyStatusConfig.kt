package app.busy

import android.util.Log

/** How the app's busy status is reported: [level] is the log level of busy-status messages. */
object BusyStatusConfig {
    @JvmField
    var level: Int = Log.INFO
}
