package appstate

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import com.alnera.lib.ralratia.RalraTia
import reporter.LogReporter

/**
 * Watches the app's state for the statistics upload: when the app goes to the background, the
 * memory runs low or the network comes back, the queued lines are uploaded.
 */
class AppStateMonitor : ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    var lifecycleRegistered: Boolean = false
    var networkRegistered: Boolean = false

    /** The application, taken from RalraTia. */
    val context: Lazy<Context> = lazy { RalraTia.get().application() as Context }

    private var started = 0

    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            uploadInBackground()
        }
    }

    private fun uploadInBackground() {
        if (LogReporter.initialized) {
            Thread { LogReporter.Holder.instance.upload() }.start()
        }
    }

    override fun onTrimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            uploadInBackground()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {
        uploadInBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        started--
        if (started <= 0) {
            started = 0
            uploadInBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
