package app.util

import android.app.Activity
import app.detect.DetectIssue
import app.gartatia.init.GazeManager
import app.module.BaseModule
import app.upload.HandlerThreadManager
import com.alnera.lib.images.ActivityTracker
import java.lang.ref.WeakReference

/**
 * The memory-leak gaze. Once started it watches every activity the app destroys: CHECK_DELAY_MS
 * after the destroy it asks for a garbage collection, and an activity that is still reachable then
 * is posted to the gaze manager as one memory-leak issue naming its class. While the gaze is turned
 * off (onStateChanged(false)) destroyed activities are not watched.
 */
class MemLeakMonitor : BaseModule() {

    @Volatile
    private var watching = true

    private val destroyWatcher = object : ActivityTracker() {
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            if (isStarted && watching) {
                watch(activity)
            }
        }
    }

    override fun getTag(): String = TAG

    override fun getTag2(): String = TAG

    override fun start() {
        super.start()
        if (isStarted) {
            application?.registerActivityLifecycleCallbacks(destroyWatcher)
        }
    }

    override fun onStateChanged(state: Boolean) {
        watching = state
    }

    private fun watch(activity: Activity) {
        val ref = WeakReference(activity)
        val name = activity.javaClass.name
        HandlerThreadManager.handler.postDelayed({
            if (ref.get() != null) {
                Runtime.getRuntime().gc()
                System.runFinalization()
            }
            if (ref.get() != null) {
                GazeManager.postIssue(
                    DetectIssue(LEAK_ISSUE_KIND, TAG, linkedMapOf("activity" to name), this),
                    null
                )
            }
        }, CHECK_DELAY_MS)
    }

    companion object {
        const val TAG = "memory_leak"

        /**
         * Issue kinds are module number x 256 + sub-kind (257 log upload, 769 log retrieval, 1793
         * traffic); the memory module, 4, files 1025 to 1027 from PelleTra. Nothing fixes the leak
         * kind, so it takes the memory module's next sub-kind.
         */
        const val LEAK_ISSUE_KIND = 1028

        /** How long a destroyed activity may stay reachable before it counts as leaked. */
        const val CHECK_DELAY_MS = 5_000L
    }
}
