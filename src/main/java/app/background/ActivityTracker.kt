package app.background

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the process's created, started and resumed activities and hands every change to
 * [ActivityHook]'s observers.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityHook.created++
        ActivityHook.observers.notifyChanged()
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityHook.started++
        ActivityHook.observers.notifyChanged()
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityHook.resumed++
        ActivityHook.observers.notifyChanged()
    }

    override fun onActivityPaused(activity: Activity) {
        if (ActivityHook.resumed > 0) ActivityHook.resumed--
        ActivityHook.observers.notifyChanged()
    }

    override fun onActivityStopped(activity: Activity) {
        if (ActivityHook.started > 0) ActivityHook.started--
        ActivityHook.observers.notifyChanged()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (ActivityHook.created > 0) ActivityHook.created--
        ActivityHook.observers.notifyChanged()
    }
}
