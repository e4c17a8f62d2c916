package logconfig

/**
 * Settings of the app log: which writers are on, the level, and the log file's directory and name.
 */
class LogConfig(builder: Builder) {
    val fileEnabled: Boolean = builder.fileEnabled
    val consoleEnabled: Boolean = builder.consoleEnabled
    val buglyEnabled: Boolean = builder.buglyEnabled
    val level: Int = builder.level
    val logDir: String? = builder.logDir
    val fileName: String? = builder.fileName
    val debug: Boolean = builder.debug

    /** Collects the settings of a [LogConfig]. */
    class Builder {
        var fileEnabled: Boolean = false
        var consoleEnabled: Boolean = false
        var buglyEnabled: Boolean = false
        var level: Int = 3
        var logDir: String? = null
        var fileName: String? = null
        var debug: Boolean = false
    }
}
