package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A screen component that follows its activity's lifecycle: onInit once the views stand, then
 * the activity's start, resume, pause, stop and destroy.
 */
interface ActivityLifecycle : DefaultLifecycleObserver {
    fun onInit()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    override fun onStart(owner: LifecycleOwner) {
        onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        onStop()
    }
}
