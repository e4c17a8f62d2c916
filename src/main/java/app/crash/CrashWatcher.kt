package app.crash

import app.audio2.Logger

/**
 * The log report's crash watch: LaunchHelper.initLogConfig starts it when the report config asks
 * for crashes (DeviceInfoCollector.netConfig.crash). [start] installs, once per process, a default
 * uncaught-exception handler that logs the crash with its thread and stack and then hands it on to
 * the handler that was installed before, so the app's own crash handling still runs.
 */
object CrashWatcher {

    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        started = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Logger.error(CrashWatcher::class.java.simpleName, thread.name, throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
