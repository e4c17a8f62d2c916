package hooks

/**
 * Whether the main-thread handler hook is installed in this process.
 */
object HookState {
    @JvmField
    var installed: Boolean = false
}
