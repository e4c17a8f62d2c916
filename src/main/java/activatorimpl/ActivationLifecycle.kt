package activatorimpl

import activation.ActivationManager
import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks registered when the activation config carries an activity watcher: each
 * resumed activity gives a not yet activated device another activation attempt.
 */
class ActivationLifecycle : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        ActivationManager.instance.start()
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
