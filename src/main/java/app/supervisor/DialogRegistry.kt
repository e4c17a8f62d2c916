package app.supervisor

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase

/**
 * Active while the process shows more windows than it has activities while one of them is started (dialogs, popups).
 */
object DialogRegistry : LifecycleOwnerBase() {
    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }
}
