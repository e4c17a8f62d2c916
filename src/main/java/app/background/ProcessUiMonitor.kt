package app.background

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Active while the process shows any UI: a started activity, a dialog or an overlay window.
 */
object ProcessUiMonitor : LifecycleOwnerBase() {
    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }
}
