package app.live.stage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties [onDestroy] to [lifecycle]: it runs once when the lifecycle reaches ON_DESTROY, and the
 * observer then removes itself. MatchFragment2 uses it so its follow dialog is dismissed with the
 * activity that shows it. Returns the observer, so a caller can remove it earlier.
 */
fun attachNewJob(lifecycle: Lifecycle, onDestroy: () -> Unit): LifecycleEventObserver {
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event != Lifecycle.Event.ON_DESTROY) return
            source.lifecycle.removeObserver(this)
            onDestroy()
        }
    }
    lifecycle.addObserver(observer)
    return observer
}
