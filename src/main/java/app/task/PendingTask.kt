package app.task

/**
 * A job kept to be run later, by CallTimerRunnable (kind 2) or by AppRuntimeUtils.runSafely.
 */
fun interface PendingTask {
    fun invoke()
}
