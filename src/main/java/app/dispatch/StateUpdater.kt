package app.dispatch

/**
 * An update ActionRunnable type 0 runs on the thread it was posted to, through [update].
 */
fun interface StateUpdater {
    fun apply()

    companion object {
        /** Runs [updater]'s update. */
        @JvmStatic
        fun update(updater: StateUpdater) {
            updater.apply()
        }
    }
}
