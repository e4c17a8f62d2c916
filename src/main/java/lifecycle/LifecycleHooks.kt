package lifecycle

/**
 * Told when its owner starts and stops.
 */
interface LifecycleHooks {
    fun onStart()

    fun onStop()
}
