package attribution

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks registered when attribution is on. The Adjust stand-in keeps no sessions, so
 * no activity event is forwarded to it.
 */
class AttributionCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
