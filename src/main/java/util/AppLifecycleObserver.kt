package util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the process lifecycle: the app is visible between its start and its stop.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        AppVisibility.update(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        AppVisibility.update(false)
    }
}
