package app.compat

import android.app.Application

/** Unregisters the recreation [callbacks] from [application] once the relaunch has been asked for. */
class CallbacksCleanupRunnable(
    private val application: Application,
    private val callbacks: Application.ActivityLifecycleCallbacks
) : Runnable {
    override fun run() {
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
