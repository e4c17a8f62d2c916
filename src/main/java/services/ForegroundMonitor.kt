package services

import android.app.ActivityManager
import android.content.ComponentName

/**
 * Watches whether the app's own services run in the foreground.
 *
 * Worked out from its caller: app.dispatch.TaskRunnable kind 5 asks [activityManager] for the
 * running services, keeps the foreground ones of this process and uid that match the service just
 * created, logs each under [logTag] and tells [listener]. With no activity manager or no listener
 * set, the check ends quietly.
 */
object ForegroundMonitor {
    /** The monitor itself, for callers that reach it through an instance. */
    @JvmStatic
    val instance: ForegroundMonitor
        get() = this

    /** Where the running services are read from; null until one is set. */
    @JvmStatic
    var activityManager: ActivityManager? = null

    /** The tag the monitor's log lines go under. */
    @JvmStatic
    val logTag: String = ForegroundMonitor::class.java.simpleName

    /** Told of each service found running in the foreground; null when nobody listens. */
    @JvmStatic
    var listener: Listener? = null

    /** Told when a service of the app turned foreground. */
    fun interface Listener {
        fun onForeground(service: ComponentName)
    }
}
