package logcore

/**
 * Log settings the writers read: whether the log also goes to the Bugly monitor.
 */
object LogSettings {
    @Volatile
    @JvmField
    var buglyEnabled: Boolean = false
}
