package app.compat

/** Hands [token] to [callbacks] on the main thread, so its pause check knows the instance being recreated. */
class TokenCheckRunnable(
    private val callbacks: ActivityRecreateHelper.LifecycleCheckCallbacks,
    private val token: Any
) : Runnable {
    override fun run() {
        callbacks.currentlyRecreatingToken = token
    }
}
