package app.background

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Active while the process has a created activity (a task of its own).
 */
object TaskStateMonitor : LifecycleOwnerBase() {
    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }
}
