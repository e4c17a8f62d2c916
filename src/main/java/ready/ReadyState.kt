package ready

/**
 * Whether the app finished its post-config start-up.
 */
object ReadyState {
    @Volatile
    private var ready = false

    @JvmStatic
    fun setReady(value: Boolean) {
        ready = value
    }

    @JvmStatic
    fun isReady(): Boolean = ready
}
