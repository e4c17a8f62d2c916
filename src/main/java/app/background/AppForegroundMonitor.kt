package app.background

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Active while one of the process's activities is started (the app is in the foreground).
 */
object AppForegroundMonitor : LifecycleOwnerBase() {
    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }
}
