package app.crash

import crash.AppMonitorService

/**
 * The log report's crash watch: LaunchHelper.initLogConfig starts it when the report config asks
 * for crashes (DeviceInfoCollector.netConfig.crash). [start] runs the app's [AppMonitorService],
 * which installs, once, a default uncaught-exception handler that logs the crash and then hands it
 * on to the handler that was installed before, so the app's own crash handling still runs.
 */
object CrashWatcher {

    private val monitor = AppMonitorService().apply { init() }

    fun start() = monitor.start()
}
