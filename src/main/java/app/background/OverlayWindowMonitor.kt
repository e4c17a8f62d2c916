package app.background

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Active while the process shows windows while none of its activities is started (overlays).
 */
object OverlayWindowMonitor : LifecycleOwnerBase() {
    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }
}
