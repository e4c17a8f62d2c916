package lifecycle

/**
 * Whether the app lifecycle observers and the heartbeat are registered in this process.
 */
object AppLifecycle {
    @Volatile
    @JvmField
    var registered: Boolean = false
}
