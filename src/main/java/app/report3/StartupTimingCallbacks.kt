/*
 * Measures app startup from startupTimer.createdAt to the creation of SplashActivity, reported as
 * type 0, and of MainActivity, reported as type 1. Progress is kept in the shared LaunchTimer
 * fields paused, ready, lastTimestamp and totalDuration. The callback unregisters itself when
 * MainActivity resumes.
 */
package app.report3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.startup.StartupReporter
import com.alnera.video.vibe.DatingApplication
import app.main.MainActivity
import app.game.ui.SplashActivity

/**
 * Reports the launch-page and home-page startup times once each, then unregisters itself.
 */
class StartupTimingCallbacks(
    @JvmField val startupTimer: LaunchTimer,
    application: DatingApplication
) : Application.ActivityLifecycleCallbacks {

    @JvmField
    val launchActivityClass: Class<*> = SplashActivity::class.java

    @JvmField
    val homeActivityClass: Class<*> = MainActivity::class.java

    @JvmField
    val application: Application = application

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val now = System.currentTimeMillis()
        if (activity.javaClass == launchActivityClass) {
            // paused is set only after a report, so only the first launch-page creation within 10
            // s is reported. Slower creations update lastTimestamp but report nothing.
            if (!startupTimer.paused) {
                startupTimer.lastTimestamp = now
                val launchDuration = now - startupTimer.createdAt

                if (launchDuration <= 10 * 1000) {
                    StartupReporter.reportStartup(launchDuration, 0)
                    startupTimer.totalDuration = launchDuration
                    startupTimer.paused = true
                }
            }
        } else if (activity.javaClass == homeActivityClass) {
            if (!startupTimer.ready) {
                // Past 8 s, the home time is totalDuration plus the time since lastTimestamp. For
                // example, a splash created at 12000 ms is too slow to report, so lastTimestamp
                // becomes 12000 while totalDuration keeps its initial value. A home page created
                // at 15000 then gives totalDuration + 3000.
                val launchDuration = if (now - startupTimer.createdAt > 8 * 1000) {
                    startupTimer.totalDuration + (now - startupTimer.lastTimestamp)
                } else {
                    now - startupTimer.createdAt
                }
                // Durations over 20 s are dropped, and ready limits the home report to one.
                if (launchDuration <= 20 * 1000) {
                    StartupReporter.reportStartup(launchDuration, 1)
                    startupTimer.ready = true
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // After this, nothing more is measured, even if the home page was never reported.
        if (activity.javaClass == homeActivityClass) {
            application.unregisterActivityLifecycleCallbacks(this)
        }

    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
