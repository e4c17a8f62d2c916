package app.background

import app.lifecycle7.LifecycleObserver
import app.lifecycle7.LifecycleOwnerBase
import app.supervisor.DialogRegistry
import app.supervisor.WindowRegistry

/**
 * Watches WindowManagerGlobal's window roots through [RootsList]: active while the process has a
 * window root; windows beyond the created activities are dialogs (an activity is started) or
 * overlays (none is).
 */
object WindowRootsHook : LifecycleOwnerBase() {
    const val TAG = "GE#WindowRootsHook"

    @Volatile
    var hooked = false

    @Volatile
    var roots: RootsList? = null

    val rootsListener = RootsList.Listener { updateWindows() }

    fun register(observer: LifecycleObserver) {
        addObserver(observer)
    }

    fun updateWindows() {
        val size = roots?.size ?: return
        ActivityHook.switch(this, size > 0)
        ActivityHook.switch(WindowRegistry, size > 0)
        val extraWindows = size > ActivityHook.created
        ActivityHook.switch(DialogRegistry, extraWindows && ActivityHook.started > 0)
        ActivityHook.switch(OverlayWindowMonitor, extraWindows && ActivityHook.started == 0)
    }
}
