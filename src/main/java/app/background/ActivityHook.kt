package app.background

import android.app.ActivityManager
import android.content.pm.ActivityInfo
import app.supervisor.DialogRegistry
import app.supervisor.ProcessRegistry
import app.supervisor.SceneRegistry
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide activity state: what the process is (name, package, declared activities), how many
 * of its activities are created, started and resumed, and the observers told of each change.
 */
object ActivityHook {
    var activityManager: ActivityManager? = null
    var processName: String = ""
    var packageName: String = ""
    var activityInfos: Array<ActivityInfo>? = null

    @Volatile
    var created = 0

    @Volatile
    var started = 0

    @Volatile
    var resumed = 0

    val observers = Observers()

    /** The observers of activity count changes. */
    class Observers {
        private val list = CopyOnWriteArrayList<ActivityObserver>()

        fun register(observer: ActivityObserver) {
            list.addIfAbsent(observer)
        }

        fun notifyChanged() {
            for (observer in list) {
                observer.onActivitiesChanged(created, started, resumed)
            }
        }
    }

    /** Turns the activity counts into the states of the activity, foreground, task and UI monitors. */
    open class ActivityObserver {
        open fun onActivitiesChanged(created: Int, started: Int, resumed: Int) {
            switch(ActivityStateMonitor, resumed > 0)
            switch(SceneRegistry, resumed > 0)
            switch(AppForegroundMonitor, started > 0)
            switch(TaskStateMonitor, created > 0)
            switch(ProcessRegistry, started > 0 || ServiceHook.isActive)
            WindowRootsHook.updateWindows()
            switch(ProcessUiMonitor, started > 0 || OverlayWindowMonitor.isActive || DialogRegistry.isActive)
        }
    }

    fun switch(owner: app.lifecycle7.LifecycleOwnerBase, on: Boolean) {
        if (on) owner.activate() else owner.deactivate()
    }
}
