package app.audio2

/** Status reporting: a [Listener] receives each status message with its log level. */
object StatusLog {
    /** Receives status messages. */
    interface Listener {
        fun onStatus(level: Int, message: String)
    }
}
