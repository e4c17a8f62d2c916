package app.background

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Active while one of the process's activities is resumed.
 */
object ActivityStateMonitor : LifecycleOwnerBase() {
    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }
}
