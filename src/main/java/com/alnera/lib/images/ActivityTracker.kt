package com.alnera.lib.images

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks of the resource guard that keep the state of the activity last seen: -1 before
 * any, then 0 created, 1 started, 2 resumed, 3 paused, 4 stopped, 5 destroyed.
 */
abstract class ActivityTracker : Application.ActivityLifecycleCallbacks {
    @Volatile
    var state: Int = -1

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        state = 0
    }

    override fun onActivityStarted(activity: Activity) {
        state = 1
    }

    override fun onActivityResumed(activity: Activity) {
        state = 2
    }

    override fun onActivityPaused(activity: Activity) {
        state = 3
    }

    override fun onActivityStopped(activity: Activity) {
        state = 4
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        state = 5
    }
}
