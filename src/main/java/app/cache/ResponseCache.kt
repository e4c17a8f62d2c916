package app.cache

/**
 * Holder of the [Callback] that the shared deferred runnables finish on: app.ui.window.DispatchRunnable
 * (kind 3) calls [Callback.onSuccess] and app.shim.DelayedTask (kind 3) calls [Callback.onError] on the
 * target they were posted with. Worked out from those two callers; the implementer decides what each
 * outcome does.
 */
class ResponseCache private constructor() {
    interface Callback {
        fun onSuccess()

        fun onError()
    }
}
