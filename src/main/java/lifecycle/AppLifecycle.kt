package lifecycle

/**
 * Process-wide flag: set once the application has registered its lifecycle observers.
 */
object AppLifecycle {
    @JvmField
    @Volatile
    var registered: Boolean = false
}
