package rtc

import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Answers the RTC init callbacks that were waiting when an init request ended: each one is called,
 * in list order, with whether the engine exists.
 *
 * Worked out from ActionRunnable type 6 (the init timeout), which copies RtcManager's
 * pendingInitCallbacks under its engineLock and posts this to RtcManager.handler with the copy and
 * isInit; the callbacks in that list are RtcManager.initWithTimeout's (Boolean) -> Unit.
 */
class CallbackDispatch(
    private val callbacks: ObjectRef<Collection<Any?>>,
    private val isInit: Boolean,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        for (callback in callbacks.element ?: return) {
            (callback as? (Boolean) -> Unit)?.invoke(isInit)
        }
    }
}
