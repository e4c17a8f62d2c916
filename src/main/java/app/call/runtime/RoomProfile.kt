package app.call.runtime

/**
 * A target that the shared deferred runnables refresh when their kind 1 runs
 * (app.splash2.DeferredAction and app.ui.window.FloatingTaskRunnable, each casting its target to
 * this type and calling [refresh]). Worked out from those two callers: the implementer decides what
 * refreshing means.
 */
interface RoomProfile {
    fun refresh()
}
